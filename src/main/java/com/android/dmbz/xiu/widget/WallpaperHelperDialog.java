package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordedor.xiu.R;

import callback.ResultCallback2;

/**
 * Explains the wallpaper helper. Only tv_use reports back, with an empty string, and iv_close just
 * closes.
 */
public class WallpaperHelperDialog extends BaseDialog implements View.OnClickListener{

    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    private ResultCallback2<String> callback;
    public WallpaperHelperDialog(@NonNull Activity activity,ResultCallback2<String> callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return com.nordedor.xiu.R.layout.dialog_wallpaper_helper;
    }
    @Override
    protected void initView() {
    }

    @Override
    protected void onPrepare() {

    }

    /**
     * Both the bound view and activity are checked first. If either is null the text is left as
     * the layout has it. The string resource is parsed as HTML.
     */
    @Override
    protected void initData() {
        if(mTvDesc!=null&&activity!=null){
            String descValue = activity.getString(com.nordedor.xiu.R.string.wp_helper_desc);
            mTvDesc.setText(Html.fromHtml(descValue));
        }
    }


    /**
     * callback may be null. tv_use still dismisses then.
     */
    @OnClick({com.nordedor.xiu.R.id.tv_use, R.id.iv_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.nordedor.xiu.R.id.tv_use:
                if(callback!=null){
                    callback.onResult("");
                }
                this.dismiss();
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }
}
