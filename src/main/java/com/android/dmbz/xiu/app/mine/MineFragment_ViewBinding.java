/*
 * Binds the views of a MineFragment's layout to the fragment's fields and routes clicks on
 * twenty-two of them to its single onViewClicked method. The constructor looks up each view in the
 * given root by id, stores seven of them in fragment fields and keeps every clickable one in a
 * field of its own. unbind later nulls the fragment fields and detaches every listener. The
 * constructor must run on the UI thread once the layout is inflated, and unbind may run only once
 * after it.
 */
package com.android.dmbz.xiu.app.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MineFragment target;

  /**
   * Each View field below holds a view that was given a click listener, so unbind can detach it.
   * Views that are only assigned to fragment fields, with no listener, are not kept here.
   */
  private View avatarView;

  private View editUserInfoView;

  private View loginedView;

  private View openVipView;

  private View unloginView;

  private View bgPinkView;

  private View bgYellowView;

  private View bgBlueView;

  private View favoriteView;

  private View worksView;

  private View downloadView;

  private View functionSwitchView;

  private View setHistoryView;

  private View wallPaperSettingView;

  private View chatPaperView;

  private View otherSettingView;

  private View functionRestoreView;

  private View problemFeedbackView;

  private View frequentlyQuestionsView;

  private View contactCustomerServiceView;

  private View autoWallpaperView;

  private View settingView;

  /**
   * source is the inflated root. Every lookup is required, so if the layout lacks any of these
   * ids, or holds one of another type, an IllegalStateException is thrown naming the field or
   * method from the description string. Fields assigned before the failing lookup stay set.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // This view gets a fragment field only, with no click listener, so it takes no part in
    // unbind's listener cleanup.
    target.mRlUnlogin = Utils.findRequiredViewAsType(source, R.id.rl_unlogin, "field 'mRlUnlogin'", RelativeLayout.class);
    // Reused for each clickable view. Its value is copied into a dedicated field before the next
    // lookup overwrites it.
    View view;
    // The view is looked up once as a plain View and then cast, so one instance serves both the
    // fragment field and the listener field.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    avatarView = view;
    // The debouncing listener ignores a click that comes before the main thread re-enables clicks
    // after the previous one, so a double tap calls onViewClicked once. The flag is shared by all
    // such listeners, so quick taps on two different views here also count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls this same method with the clicked view, so the fragment must tell
        // the views apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_user_info, "field 'mTvEditUserInfo' and method 'onViewClicked'");
    target.mTvEditUserInfo = Utils.castView(view, R.id.tv_edit_user_info, "field 'mTvEditUserInfo'", TextView.class);
    editUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logined, "field 'mLayoutLogined' and method 'onViewClicked'");
    target.mLayoutLogined = Utils.castView(view, R.id.rl_logined, "field 'mLayoutLogined'", RelativeLayout.class);
    loginedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are for display only and get fields without listeners.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mIvUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'mIvUserStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_vip, "field 'mIvOpenVip' and method 'onViewClicked'");
    target.mIvOpenVip = Utils.castView(view, R.id.iv_open_vip, "field 'mIvOpenVip'", ImageView.class);
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks. The fragment holds no field for them, so the
    // field in this class is the only reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_unlogin, "method 'onViewClicked'");
    unloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineBgPink, "method 'onViewClicked'");
    bgPinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineBgYellow, "method 'onViewClicked'");
    bgYellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineBgBlue, "method 'onViewClicked'");
    bgBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageMineFavorite, "method 'onViewClicked'");
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageMineWorks, "method 'onViewClicked'");
    worksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageMineDownload, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textMineFunctionSwitch, "method 'onViewClicked'");
    functionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textMineSetHistory, "method 'onViewClicked'");
    setHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textMineWallPaperSetting, "method 'onViewClicked'");
    wallPaperSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textMineChatPaper, "method 'onViewClicked'");
    chatPaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_setting, "method 'onViewClicked'");
    otherSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textMineFunctionRestore, "method 'onViewClicked'");
    functionRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textMineProblemFeedback, "method 'onViewClicked'");
    problemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textMineFrequentlyQuestions, "method 'onViewClicked'");
    frequentlyQuestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textMineContactCustomerService, "method 'onViewClicked'");
    contactCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_wallpaper, "method 'onViewClicked'");
    autoWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before cleanup makes any second call fail at the check above. The local
    // copy still lets the fragment's fields be cleared.
    this.target = null;

    // Clears the fragment's seven view fields so it no longer references the old view tree. The
    // fragment must not use them after unbind.
    target.mRlUnlogin = null;
    target.mIvAvatar = null;
    target.mTvEditUserInfo = null;
    target.mLayoutLogined = null;
    target.mTvPhone = null;
    target.mIvUserStatus = null;
    target.mIvOpenVip = null;

    // Each listener is removed before its field is nulled. The listeners capture the fragment, so
    // a view that outlives this binding would otherwise keep the fragment reachable and could
    // still call onViewClicked.
    avatarView.setOnClickListener(null);
    avatarView = null;
    editUserInfoView.setOnClickListener(null);
    editUserInfoView = null;
    loginedView.setOnClickListener(null);
    loginedView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
    unloginView.setOnClickListener(null);
    unloginView = null;
    bgPinkView.setOnClickListener(null);
    bgPinkView = null;
    bgYellowView.setOnClickListener(null);
    bgYellowView = null;
    bgBlueView.setOnClickListener(null);
    bgBlueView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    worksView.setOnClickListener(null);
    worksView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    functionSwitchView.setOnClickListener(null);
    functionSwitchView = null;
    setHistoryView.setOnClickListener(null);
    setHistoryView = null;
    wallPaperSettingView.setOnClickListener(null);
    wallPaperSettingView = null;
    chatPaperView.setOnClickListener(null);
    chatPaperView = null;
    otherSettingView.setOnClickListener(null);
    otherSettingView = null;
    functionRestoreView.setOnClickListener(null);
    functionRestoreView = null;
    problemFeedbackView.setOnClickListener(null);
    problemFeedbackView = null;
    frequentlyQuestionsView.setOnClickListener(null);
    frequentlyQuestionsView = null;
    contactCustomerServiceView.setOnClickListener(null);
    contactCustomerServiceView = null;
    autoWallpaperView.setOnClickListener(null);
    autoWallpaperView = null;
    // This is the last of the twenty-two. Any clickable view added to the constructor needs a
    // matching pair of lines here, or its listener stays attached.
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
