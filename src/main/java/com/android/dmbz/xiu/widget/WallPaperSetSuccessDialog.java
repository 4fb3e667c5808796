package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.permission.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordedor.xiu.R;

import callback.ResultCallback2;

/**
 * Shown after a wallpaper is set. Only tv_set reports back, with an empty string, and iv_close
 * just closes.
 */
public class WallPaperSetSuccessDialog extends BaseDialog implements View.OnClickListener{
    public static final String TAG = WallpaperHelperDialog.class.getSimpleName();
    private ResultCallback2<String> callback;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.iv_success)
    ImageView imageView;
    public WallPaperSetSuccessDialog(@NonNull Activity activity,ResultCallback2<String> callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wallpaper_set_successs;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onPrepare() {

    }

    /**
     * The image is chosen by ROM. MIUI is checked before ColorOS, and any other ROM gets the
     * generic image.
     */
    @Override
    protected void initData() {
        if(RomUtils.isMiuiRom()){
            imageView.setImageResource(R.drawable.set_wx_qq_video_xiaomi);
        }else if (RomUtils.isColorOs()){
            imageView.setImageResource(R.drawable.set_wx_qq_video_oppo);
        }else{
            imageView.setImageResource(R.drawable.set_wx_qq_video_other_phone);
        }
    }

    /**
     * callback may be null. tv_set still dismisses then, and iv_close never calls it.
     */
    @OnClick({R.id.tv_set, R.id.iv_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_set:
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
