/*
 * Hosts a picker for local videos and photos that is configured by Intent extras and can hand a
 * result back to its caller. initData copies the extras into fields and builds either a single
 * picture tab or a video tab and a picture tab. It passes that list to the tab view with this
 * activity as the TabFragmentFactory, so createFragment turns the saved fields into each page's
 * arguments. onActivityResult handles request codes 2, 996, 997 and 8, and some of these close the
 * screen with a result.
 */
package com.android.dmbz.xiu.app.localfile;

import com.jess.arms.di.component.AppComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import callback.DialogCallback;
import tab.TabFragmentFactory;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.localfile.photo.LocalPhotoFragment;
import com.android.dmbz.xiu.app.localfile.video.LocalVideoFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.entity.IRingInfo;

import app.core.RingSetManager;
import app.core.RingtoneSetter;
import app.core.GuideConfig;
import app.util.ActivityUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import event.LoginEvent;
import event.MessageEvent;

import org.simple.eventbus.Subscriber;

/**
 * 本地文件 Activity
 */
public class LocalFileActivity extends BaseBzShowActivity implements TabFragmentFactory {

    @BindView(R.id.tabView)
    TabHorizontalScrollView mTabView;

    /**
     * Launch extras saved by initData and copied by createFragment into every page it builds, so
     * they must be set before the tabs are created.
     */
    private int columnsId;
    private int from;
    private int productType;
    private int relatedId;
    private boolean jumpFromHotTopic = false;
    private boolean singleChoose;

    private IRingInfo audioInfo;
    private String relatedTopic;
    private int relatedTopicId;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        List<ItabData> mTabs = new ArrayList<>();
        // When true, only a picture tab is offered and the tab bar is hidden; otherwise video and
        // picture tabs are offered.
        boolean isPhoto = getIntent().getBooleanExtra("photo", false);
        // Each read falls back to a default when its extra is missing, e.g. columnsId and from
        // become EnumTabType.本地视频's code and relatedId becomes 0.
        columnsId = getIntent().getIntExtra("data_columns_id", EnumTabType.本地视频.getCode());
        from = getIntent().getIntExtra("data_from", EnumTabType.本地视频.getCode());
        productType = getIntent().getIntExtra("data_product_type", EnumProductionType.未知.getValue());
        relatedId = getIntent().getIntExtra("data_related_id", 0);
        singleChoose = getIntent().getBooleanExtra("single_choose", false);
        jumpFromHotTopic = getIntent().getBooleanExtra("jump_from_hot_topic_activity", false);
        relatedTopic = getIntent().getStringExtra("data_related_topic");
        relatedTopicId = getIntent().getIntExtra("data_related_topic_id", 0);
        LogUtils.logLocated("neil", "TopicName...." + relatedTopic);
        LogUtils.logLocated("neil", "TopicId...." + relatedTopicId);
        // A missing extra leaves audioInfo null, and it is forwarded to the pages as null; a
        // Serializable of another type makes the cast throw ClassCastException.
        audioInfo = (IRingInfo) getIntent().getSerializableExtra("data_audio_info");
        int currentTab = 0;
        if (isPhoto) {
            mTabs.add(new Category(1, getString(R.string.picture)));
            currentTab = 1;
            mTabView.hideTabBar();
            // Both branches record the same LogReporter path and push the same page, which
            // onBackPressed or onKeyDown pops on leaving.
            LogReporter.getInstance().setEvPath("ev.create.detail");
            LogReporter.getInstance().pushPage("ev.create.detail");
        } else {
            mTabs.add(new Category(0, getString(R.string.local_video)));
            mTabs.add(new Category(1, getString(R.string.local_picture)));
            LogReporter.getInstance().setEvPath("ev.create.detail");
            LogReporter.getInstance().pushPage("ev.create.detail");
        }

        mTabView.setTabsEnabled(true);
        mTabView.setTabSize(17);
        mTabView.setTabBackground(R.color.background);
        mTabView.setTabBackGround(R.color.background);
        // Passing this as the factory makes the tab view get its pages from createFragment, which
        // reads the fields assigned above.
        mTabView.setTabs(mTabs, currentTab, getSupportFragmentManager(), this);
        mTabView.hideAllTabsLayout();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /**
     * Picks the page by menuId: 1 builds a LocalPhotoFragment, and any other value, 0 included,
     * falls to the default branch and builds a LocalVideoFragment; position, title and itabData
     * are not read.
     */
    @Override
    public Fragment createFragment(int position, int menuId, String title, ItabData itabData) {
        switch (menuId) {
            default:
                LocalVideoFragment localVideoFragment = new LocalVideoFragment();
                Bundle videoBundle = new Bundle();
                // The video page always gets EnumTabType.本地视频's code and a fixed title instead of
                // columnsId, and no single_choose flag.
                videoBundle.putInt("data_columns_id", EnumTabType.本地视频.getCode());
                videoBundle.putInt("data_from", from);
                videoBundle.putInt("data_product_type", productType);
                videoBundle.putString("data_title", "视频");
                videoBundle.putSerializable("data_audio_info", audioInfo);
                videoBundle.putInt("data_related_id", relatedId);
                videoBundle.putBoolean("jump_from_hot_topic_activity", jumpFromHotTopic);
                videoBundle.putString("data_related_topic", relatedTopic);
                videoBundle.putInt("data_related_topic_id", relatedTopicId);
                localVideoFragment.setArguments(videoBundle);
                return localVideoFragment;
            case 1: {
                LocalPhotoFragment localPhotoFragment = new LocalPhotoFragment();
                Bundle photoBundle = new Bundle();
                // Unlike the video page, the photo page receives columnsId and singleChoose and is
                // marked visible before it is returned.
                photoBundle.putInt("data_columns_id", columnsId);
                photoBundle.putInt("data_from", from);
                photoBundle.putInt("data_product_type", productType);
                photoBundle.putBoolean("single_choose", singleChoose);
                photoBundle.putSerializable("data_audio_info", audioInfo);
                photoBundle.putInt("data_related_id", relatedId);
                photoBundle.putBoolean("jump_from_hot_topic_activity", jumpFromHotTopic);
                photoBundle.putString("data_related_topic", relatedTopic);
                photoBundle.putInt("data_related_topic_id", relatedTopicId);
                localPhotoFragment.setArguments(photoBundle);
                localPhotoFragment.setVisible(true);
                return localPhotoFragment;
            }
        }
    }

    public IRingInfo getAudioInfo() {
        return audioInfo;
    }

    /**
     * Bound to the back icon by LocalFileActivity_ViewBinding; going through onBackPressed keeps
     * the LogReporter page pop done there.
     */
    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2: every LocalPhotoFragment attached directly to this activity's fragment
        // manager refreshes its selection with null whatever the result; a result of -1, equal to
        // Activity.RESULT_OK, is then passed to the caller and the activity closes.
        if (requestCode == 2) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof LocalPhotoFragment) {
                    LocalPhotoFragment photoFragment = (LocalPhotoFragment) fragment;
                    if (photoFragment != null) {
                        photoFragment.refreshSelectionState(null);
                    }
                }
            }
            if (resultCode == -1) {
                setResult(-1);
                finish();
            }
        } else if (requestCode == 996) {
            // Request 996 clears the home guide flag and applies the ring; request 997 sets the
            // flag and asks RingSetManager to set the ring with -2.
            GuideConfig.getInstance().setShownOnHome(false);
            RingtoneSetter.getInstance().applyRing();
        } else if (requestCode == 997) {
            GuideConfig.getInstance().setShownOnHome(true);
            RingSetManager.getInstance().doSetRing(-2, new DialogCallback() {
                @Override
                public void onResult(Boolean granted) {
                    // Posts a LoginEvent with EnumTabType.本地视频's code and the granted value from
                    // the callback.
                    LoginEvent event = new LoginEvent(EnumTabType.本地视频.getCode(), granted);
                    EventBusManager.getInstance().post(event);
                }

                @Override
                public void onStatus(int action) {
                }

                @Override
                public void dismiss() {
                }
            });

        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 8 counts only when it returns RESULT_OK with data; its photo string extra is
            // copied into a new Intent returned to this activity's caller.
            Intent intent = new Intent();
            intent.putExtra("photo", data.getStringExtra("photo"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the page pushed in initData is popped.
        super.onBackPressed();
        LogReporter.getInstance().popPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press (repeat count 0) is handled: with more than one
        // back stack entry one entry is popped and the screen stays; otherwise it finishes and
        // pops the LogReporter page. Returning true consumes the key instead of passing it to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
                LogReporter.getInstance().popPage();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscriber
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent != null && !ActivityUtils.isActivityInvalid(this)) {
            finish();
        }
    }
}
