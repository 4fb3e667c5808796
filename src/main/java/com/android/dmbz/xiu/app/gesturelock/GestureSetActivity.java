/*
 * Lets the user place one character on each point of the gesture grid and then draw an unlock
 * pattern. initParms loads the stored "lockscreen_text" list, seeding and saving nine default
 * characters when it is empty. initData wires the grid's text and password listeners and hands it
 * the list. Tapping a point opens a text dialog whose first character replaces that point's entry
 * and is saved. The next-step button switches the grid to password mode, where patterns under four
 * points are rejected and a successful pattern closes the screen.
 */
package com.android.dmbz.xiu.app.gesturelock;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.widget.TextEditDialog;
import com.bz.gesturelock.view.GestureLockView;
import com.bz.gesturelock.view.GestureLockViewGroup;
import com.nordedor.xiu.R;

import prefs.SpUtils;

import java.util.ArrayList;

import app.gesture.GestureVerifyListener;

import app.util.LogUtils;

public class GestureSetActivity extends BaseBzShowActivity {

    @BindView(R.id.gesturelock)
    GestureLockViewGroup mGestureLockViewGroup;

    @BindView(R.id.tv_state)
    TextView mTvState;

    @BindView(R.id.tv_next_step)
    TextView mTvSetLockScreen;

    /**
     * The text shown on the grid points is indexed by point id minus one; every change is written
     * back under "lockscreen_text".
     */
    private ArrayList<String> textList;

    private void bindTextSettingListener() {
        this.mGestureLockViewGroup.setGestureTextSettingListener(view -> GestureSetActivity.this.onInputComplete(view));
    }

    private void bindPasswordSettingListener() {
        this.mGestureLockViewGroup.setGesturePasswordSettingListener(new GestureVerifyListener() {
            @Override
            public boolean verifyPointCount(int count) {
                LogUtils.logLocated("devlog", "onFirstInputComplete");
                // count > 3 means at least four points: a three-point drawing returns false and
                // asks again, while a four-point one is accepted and the user is prompted to draw
                // it a second time.
                if (count > 3) {
                    mTvState.setText("请再次绘制解锁图案");
                    return true;
                } else {
                    mTvState.setText("最少连接4个点，请重新输入!");
                    return false;
                }
            }

            @Override
            public void onFail() {
                LogUtils.logLocated("devlog", "onFail");
                mTvState.setText("与上一次绘制不同，请重新绘制");
            }

            @Override
            public void onSuccess() {
                LogUtils.logLocated("devlog", "onSuccess");
                Toast.makeText(GestureSetActivity.this, "设置成功!", Toast.LENGTH_SHORT).show();
                // A success toast is shown, then the screen closes.
                finish();
            }
        });

    }

    private void setupViews() {
        // Both listeners are attached before the grid receives the text list.
        this.bindPasswordSettingListener();
        this.bindTextSettingListener();
        this.mGestureLockViewGroup.setTextList(textList);
    }


    private void onTextInput(GestureLockView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            // Point ids are treated as 1-based, so id 1 maps to index 0, and only the first
            // character is kept, so "abc" stores "a". The list is then re-sent to the grid and
            // saved.
            textList.set(view.getId() - 1, String.valueOf(text.charAt(0)));
            mGestureLockViewGroup.setTextList(textList);
            SpUtils.putStringList("lockscreen_text", textList);
        } else {
            GestureLockViewGroup gestureLockViewGroup = this.mGestureLockViewGroup;
            // Empty input changes no text and only resets the grid.
            gestureLockViewGroup.reset();
        }
    }


    private void onInputComplete(GestureLockView view) {
        LogUtils.logLocated("devlog", " -> onInputComplete : view : " + view.getId());
        // The dialog callback captures the tapped point so that the entered text lands on that
        // point.
        new TextEditDialog(this, str -> onTextInput(view, str)).show();
    }

    private void enterPasswordMode() {
        // Does nothing if the grid is not bound; otherwise it leaves text editing and enters
        // pattern setting.
        if (null != mGestureLockViewGroup) {
            mGestureLockViewGroup.setInSettingTextMode(false);
            mGestureLockViewGroup.setInPasswordSettingMode(true);
            mTvState.setText("请绘制解锁图案");
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            super.initData(savedInstanceState);
            setupViews();
        } catch (Throwable e) {
            // Any setup failure is only printed, leaving the screen open.
            e.printStackTrace();
        }
    }

    @Override
    public void initParms(Bundle parms) {
        textList = SpUtils.getStringList("lockscreen_text");
        // An empty stored list is replaced by nine default characters, which are saved so that
        // later reads find them.
        if (textList.isEmpty()) {
            textList = new ArrayList<String>();
            textList.add("唯");
            textList.add("有");
            textList.add("热");
            textList.add("爱");
            textList.add("抵");
            textList.add("岁");
            textList.add("月");
            textList.add("漫");
            textList.add("长");
            SpUtils.putStringList("lockscreen_text", textList);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gesture_set;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.tv_next_step, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next_step:
                enterPasswordMode();
                break;
        }
    }
}
