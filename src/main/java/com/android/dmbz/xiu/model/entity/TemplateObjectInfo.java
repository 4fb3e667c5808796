package com.android.dmbz.xiu.model.entity;

import android.widget.ImageView;
import android.widget.TextView;
import java.io.Serializable;

public class TemplateObjectInfo implements Serializable {
    private ImageView image_view;
    private TextView text_view;
    private int length;
    private int width;
    private int layer_type;
    private String img_url;
    private int filter_type;
    private String text;
    private boolean select;

    /** A new object holding the layer's type, text, image and size. */
    public static TemplateObjectInfo copyFromInfo(TemplateLayerInfo layer) {
        TemplateObjectInfo info = new TemplateObjectInfo();
        info.layer_type = layer.getLayerType();
        info.text = layer.getText();
        info.img_url = layer.getImgUrl();
        info.width = layer.getWidth();
        info.length = layer.getLength();
        return info;
    }

    public int getFilterType() {
        return filter_type;
    }

    public ImageView getImageView() {
        return image_view;
    }

    public String getImgUrl() {
        return img_url;
    }

    public int getLayerType() {
        return layer_type;
    }

    public int getLength() {
        return length;
    }

    public String getText() {
        return text;
    }

    public TextView getTextView() {
        return text_view;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSelect() {
        return select;
    }

    public void setImageView(ImageView image_view) {
        this.image_view = image_view;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextView(TextView text_view) {
        this.text_view = text_view;
    }
}
