package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.nordedor.xiu.R;

/**
 * Offers mute or set voice. Each choice calls the callback once, then closes. Back cannot close
 * it.
 */
public class WallPaperVoiceSetDialog extends BaseDialog3 {

    private VoiceSetCallback<String> callback;

    public WallPaperVoiceSetDialog(@NonNull Activity activity, VoiceSetCallback<String> callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    public interface VoiceSetCallback<T> {
        void onMute();
        void onSetVoice();
    }

    /**
     * The argument is ignored. dialog_wallpaper_voice_set is always returned.
     */
    @Override
    protected int getLayoutId(int layoutId) {
        return R.layout.dialog_wallpaper_voice_set;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    /**
     * callback may be null. The dialog still closes after either button.
     */
    @OnClick({R.id.tv_set_mute, R.id.tv_set_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_set_mute:
                if(callback!=null){
                    callback.onMute();
                }
                this.dismiss();
                break;
            case R.id.tv_set_voice:
                if(callback!=null){
                    callback.onSetVoice();
                }
                this.dismiss();
                break;
        }
    }

    // Back press does not close this dialog.
    @Override
    public void onBackPressed() {
    }
}
