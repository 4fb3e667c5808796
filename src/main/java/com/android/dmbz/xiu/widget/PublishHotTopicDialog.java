/*
 * A full-screen editor dialog for the text of a post joined to a topic. It shows the topic name
 * and a frame from the local video at imagePath, restores any draft into the input, and opens the
 * keyboard. A single ResultCallback2 receives either the trimmed text on publish or the literal
 * "取消" when the user leaves through the back arrow or the system back key. A live counter tracks
 * the length against 70 characters, and each dismiss hides the soft keyboard first.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import callback.ResultCallback2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.nordedor.xiu.R;

import java.io.File;

import app.util.GlideHelper;
import app.util.ThreadUtils;
import app.util.ToastHelper;

import common.KeyboardUtils;
import text.StringUtils;

/*
    带话题添加的编辑页面对话框
*/
public class PublishHotTopicDialog extends BaseDialog implements TextWatcher {

    //控件初始化
    @BindView(R.id.et_video_content)
    EditText mEtContent;
    @BindView(R.id.tv_relative_topic)
    TextView mTvRelativeTopic;
    @BindView(R.id.tv_total_sum)
    TextView mTvTotalSum;
    @BindView(R.id.iv_create_image)
    ImageView mIvCreateImage;
    //需要传递的参数值
    //1.用户添加参与的话题名称
    private String topic;
    //2.缩略图路径地址
    private String imagePath;
    //3.草稿内容
    private String draftContent;
    //4.回调接口传递用户编辑的内容
    private ResultCallback2<String> callback;

    /**
     * Only stores the arguments for findViews and setupContent. imagePath must be non-null,
     * because setupContent wraps it in a File.
     */
    public PublishHotTopicDialog(@NonNull Activity activity, String topic, String imagepath, String draft, ResultCallback2<String> callback) {
        super(activity);
        this.callback = callback;
        this.topic = topic;
        this.imagePath = imagepath;
        this.draftContent = draft;
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(mEtContent);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_publish_hot_topic;
    }

    @Override
    protected void setupContent() {
        mTvRelativeTopic.setText(topic);
        // frame(500 * 1000) asks Glide for the frame at 500,000 microseconds, half a second into
        // the video.
        GlideHelper.loadUriWithOptions(mIvCreateImage, Uri.fromFile(new File(imagePath)),
                //加载本地视频
                new RequestOptions().frame(500 * 1000).centerCrop());
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the EditText is still in the window.
        KeyboardUtils.hideSoftInput(mEtContent);
        super.dismiss();
    }

    @Override
    protected void onDismissed() {

    }

    @Override
    protected void findViews() {
        try {
            // A restored draft puts the cursor at its end, so typing continues after it.
            if (StringUtils.isNotEmpty(draftContent)) {
                mEtContent.setText(draftContent);
                mEtContent.setSelection(draftContent.length());
            }
            mEtContent.requestFocus();
            // The keyboard request is posted 100 ms after focus. The watcher is added only after
            // the draft is set, so restoring the draft does not trigger the counter or the toast.
            ThreadUtils.postDelayed(this::showKeyboard, 100);
            mEtContent.addTextChangedListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then the same cancel marker as the back arrow is
        // sent.
        super.onBackPressed();
        if (callback != null) {
            callback.onResult("取消");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Removing the dim, clearing padding, a transparent background and MATCH_PARENT width
            // and height together let the layout fill the whole screen with nothing drawn around
            // it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text leaves the counter at its last value. At 70 or more characters the toast
        // appears on every change; for example, typing the 70th character shows the toast and sets
        // "70/70".
        if (s.length() > 0) {
            if (s.length() >= 70) {
                ToastHelper.getInstance().showTextToast("最多输入70个字");
            }
            mTvTotalSum.setText(s.length() + "/70");
        }
    }

    @OnClick({R.id.tv_publish_now, R.id.iv_topic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_now:
                //立即发布
                if (callback != null) {
                    // Trimmed text is sent even when it ends up empty.
                    String content = mEtContent.getText().toString().trim();
                    callback.onResult(content);
                }
                //隐藏软件盘
                dismiss();
                break;
            case R.id.iv_topic_back:
                // 返回
                if (callback != null) {
                    callback.onResult("取消");
                }
                // Dismissing here also hides the keyboard through the dismiss override.
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
