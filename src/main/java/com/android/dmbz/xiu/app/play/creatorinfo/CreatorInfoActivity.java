/*
 * Shows the creator of the video stored as current in RuntimeConfig and lists that creator's
 * videos in a child fragment. initParms copies the shared video into the video field and logs the
 * page path. initData fills the header views from that field and adds the list fragment. onDestroy
 * clears the shared video unless the activity is being recreated. A CreatorVideoCountEvent from
 * the event bus sets the count text and resizes its background view.
 */
package com.android.dmbz.xiu.app.play.creatorinfo;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.videolist.VideoListFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;

import app.core.RuntimeConfig;

import event.CreatorVideoCountEvent;

import app.log.LogReporter;

import org.simple.eventbus.Subscriber;

import text.StringUtils;

import app.util.GlideHelper;
import app.util.ScreenUtils;

/**
 * Shows the creator of the video held as current in RuntimeConfig and lists that creator's videos
 * below in a child fragment.
 */
public class CreatorInfoActivity extends BaseBzShowActivity {

    @BindView(R.id.iv_creator_avatar)
    CircleImageView ivCreatorAvatar;
    @BindView(R.id.tv_creator_name)
    TextView tvCreatorName;
    @BindView(R.id.iv_vip_user)
    ImageView ivVipUser;
    @BindView(R.id.tv_creator_desc)
    TextView tvCreatorDesc;
    @BindView(R.id.tv_creator_wcount)
    TextView tvCreatorWCount;
    @BindView(R.id.v_wcount)
    View vWCount;

    /**
     * Snapshot of the shared current video taken in initParms. When it is null, initData leaves
     * every view at its layout default and adds no list.
     */
    private Video video;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared current video when this screen goes away, so it does not stay set for
        // other screens. A rotation keeps it for the new instance, which reads it in initParms.
        if (!isChangingConfigurations()) {
            RuntimeConfig.getInstance().setCurrentVideo(null);
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_creator_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (video != null) {
            // The avatar is loaded only for a non-empty URL, so a missing one keeps the image the
            // layout sets.
            if (StringUtils.isNotEmpty(video.getCreatorAvatar())) {
                GlideHelper.loadCenterCrop(ivCreatorAvatar, video.getCreatorAvatar());
            }
            tvCreatorName.setText(video.getCreator());
            if (StringUtils.isNotEmpty(video.getCreatorDesc())) {
                tvCreatorDesc.setText(video.getCreatorDesc());
            }
            // VIP creators get the small VIP icon and white name text. All others get the normal
            // icon and the color_dede color.
            if (video.isVipUser()) {
                ivVipUser.setImageDrawable(getDrawable(R.mipmap.icon_vip_user_small));
                tvCreatorName.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
            } else {
                ivVipUser.setImageDrawable(getDrawable(R.mipmap.icon_ua_normal));
                tvCreatorName.setTextColor(getResources().getColor(R.color.color_dede));
            }

            String creatorId = video.getResId();
            FragmentManager childFm = getSupportFragmentManager();
            FragmentTransaction ft = childFm.beginTransaction();
            // The list fragment is created with the creator tab type, an empty second argument,
            // and the video's resId in the creator id position.
            VideoListFragment mFragment = VideoListFragment.newInstanceWithEvent(EnumTabType.原创作者主页.getValue(), "", creatorId);

            // replace swaps out any fragment already in the container instead of stacking a second
            // list.
            ft.replace(R.id.fragment_container, mFragment);
            // Commits even if the activity state has already been saved, where a plain commit
            // would throw. The change can then be lost on restore.
            ft.commitAllowingStateLoss();

        }

    }

    @Override
    public void initParms(Bundle parms) {

        video = RuntimeConfig.getInstance().getCurrentVideo();

        // Reports this page under the path passed in the launch extras key data_ev_path.
        LogReporter.getInstance().pushPage(parms.getString("data_ev_path"));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Subscriber
    public void onEventMainThread(CreatorVideoCountEvent event) {
        // A count of zero or less leaves the previous label and width unchanged.
        if (event != null && event.getCount() > 0) {
            // This field is null after the view binding is unbound, so an event arriving after
            // teardown does nothing.
            if (tvCreatorWCount != null) {
                tvCreatorWCount.setText("作品" + event.getCount());
                ViewGroup.LayoutParams vp = vWCount.getLayoutParams();
                // widen the badge background once the count has two digits
                int w = event.getCount() > 9 ? tvCreatorWCount.getWidth() + ScreenUtils.dpToPx(8.0F) : tvCreatorWCount.getWidth();
                // Example: a count of 12 with text 60 px wide gives 60 px plus 8 dp. A count of 5
                // keeps 60 px.
                vp.width =w;
                vWCount.setLayoutParams(vp);
            }
        }

    }
}
