/*
 * Hosts a LocalPhotoFragment in fragment_container, handing it this activity's intent extras, and
 * drives its album list from the title bar. Tapping the album title flips isOpen, rotates the
 * arrow drawable beside the title and asks the fragment to toggle its list. resetAlbumTitle sets a
 * new title and returns the arrow to its closed angle. Back closes an open list before it leaves
 * the screen, any received MessageEvent finishes the screen, and onDestroy clears the current
 * video held in RuntimeConfig.
 */
package com.android.dmbz.xiu.app.play.mould;

import com.jess.arms.di.component.AppComponent;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.localfile.photo.LocalPhotoFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

import app.core.RuntimeConfig;

import event.MessageEvent;

import org.simple.eventbus.Subscriber;

import app.util.ActivityUtils;
import app.util.ScreenUtils;

public class MouldActivity extends BaseBzShowActivity {
    /**
     * Tracks whether the album list is shown. It decides which way the arrow animates and whether
     * back closes the list or leaves the screen.
     */
    private boolean isOpen = false;

    @BindView(R.id.tv_album)
    public TextView mTvAlbum;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mould;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showPhotoFragment();
    }

    @Override
    public void initParms(Bundle parms) {
    }

    private void showPhotoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment photoFragment = new LocalPhotoFragment();
        // The fragment receives the same extras this activity was started with. replace drops any
        // fragment already in the container.
        photoFragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.fragment_container, photoFragment);
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost of the transaction not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重置title
     */
    public void resetAlbumTitle(String albumName) {
        if (mTvAlbum != null) {
            mTvAlbum.setText(albumName);
            isOpen = false;
            // A freshly mutated RotateDrawable is installed each time, so the level animation only
            // touches this title's arrow. Level 10000 to 0 turns it back to its start angle over
            // 300 ms. isOpen is cleared here without calling the fragment.
            RotateDrawable rotate = (RotateDrawable) getResources().getDrawable(R.drawable.rotate_arrow);
            rotate.mutate();
            mTvAlbum.setCompoundDrawablesWithIntrinsicBounds(null, null, rotate, null);
            mTvAlbum.setCompoundDrawablePadding(ScreenUtils.dpToPx(2.0F));
            ObjectAnimator.ofInt(rotate, "level", 10000, 0).setDuration(300).start();
        }
    }

    @OnClick({R.id.tv_album, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_album:
                toggleAlbumList();
                break;
        }
    }

    private LocalPhotoFragment localPhotoFragment;

    private void toggleAlbumList() {
        try {
            if (mTvAlbum != null) {
                RotateDrawable rotate = (RotateDrawable) getResources().getDrawable(R.drawable.rotate_arrow);
                rotate.mutate();
                mTvAlbum.setCompoundDrawablesWithIntrinsicBounds(null, null, rotate, null);
                mTvAlbum.setCompoundDrawablePadding(ScreenUtils.dpToPx(2.0F));
                // Example: with isOpen false, a tap sets it true and animates the level from 0 to
                // 10000. The next tap sets it false and runs 10000 to 0.
                if (!isOpen) {
                    isOpen = true;
                    ObjectAnimator.ofInt(rotate, "level", 0, 10000).setDuration(300).start();
                } else {
                    isOpen = false;
                    ObjectAnimator.ofInt(rotate, "level", 10000, 0).setDuration(300).start();
                }
            }
            // The fragment is looked up from the container on every tap rather than kept from
            // showPhotoFragment. Anything thrown in this method is printed and not rethrown.
            localPhotoFragment = (LocalPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (localPhotoFragment != null) {
                localPhotoFragment.toggleAlbumList();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Subscriber()
    public void onEventMainThread(MessageEvent messageEvent) {
        // Any non-null event closes the screen, whatever its content, unless ActivityUtils reports
        // the activity as already invalid.
        if (messageEvent != null && !ActivityUtils.isActivityInvalid(this)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With the list open, back only closes it and keeps the activity.
        if (isOpen) {
            toggleAlbumList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared current video so it does not stay set after this screen is gone.
        RuntimeConfig.getInstance().setCurrentVideo(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
