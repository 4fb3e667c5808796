package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
    private boolean show_comment_guide;
    private int frequency;
    private boolean has_guide;

    public int getFrequency() {
        return frequency;
    }

    public boolean getHasGuide() {
        return has_guide;
    }

    public boolean isShowCommentGuide() {
        return show_comment_guide;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setHasGuide(boolean has_guide) {
        this.has_guide = has_guide;
    }

    public void setShowCommentGuide(boolean show_comment_guide) {
        this.show_comment_guide = show_comment_guide;
    }
}
