package com.android.dmbz.xiu.app.localfile.photo;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;

import localphoto.LocalPhotoView;

/**
 * Base of the local photo grid: an MVP fragment whose presenter holds only the view, plus the
 * "shown as a page" flag its hosts set before adding it.
 */
public abstract class BasePhotoFragment extends BaseFragment<BasePresenter<IModel, LocalPhotoView>> implements LocalPhotoView {

    protected boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPageVisible() {
        return visible;
    }
}
