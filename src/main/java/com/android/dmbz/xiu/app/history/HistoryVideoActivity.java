/*
 * Hosts one HistoryVideoFragment that lists saved videos of a single tab type and lets the user
 * select and delete them. initParms reads the title, the tab id and a page path from the launch
 * bundle, and initData relies on those values to show the edit button and place the fragment. The
 * fragment reports taps through the HistoryCallback methods, which add entries to selectList or
 * remove them and show a delete button with the count. Deleting copies selectList into
 * deletingList, removes files and database rows on a pool thread, then tells the fragment on the
 * UI thread. On back, the item count for two tab types is returned as the activity result.
 */
package com.android.dmbz.xiu.app.history;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.permission.RomUtils;

import callback.DialogCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.database.SetHistoryDatabase;
import com.android.dmbz.xiu.database.SetPanoramaHistoryDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.CustomDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;

import com.jess.arms.di.component.AppComponent;

import app.core.RingSetManager;
import app.core.RingtoneSetter;
import app.core.GuideConfig;
import app.log.LogReporter;
import app.util.AppPaths;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.ContactUtils;

import java.io.File;
import java.util.ArrayList;

import event.LoginEvent;
import app.event.VideoDeletedEvent;

import org.simple.eventbus.EventBus;

public class HistoryVideoActivity extends BaseBzShowActivity implements HistoryVideoFragment.HistoryCallback {

  /**
   * Tab id from the bundle key data_columns_id; it chooses which buttons show, which dialog text
   * is used, and which files and tables deletion touches.
   */
  private int columnsId;
  private String title;

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(com.nordedor.xiu.R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_edit)
  TextView tvEdit;
  @BindView(R.id.tv_delete)
  TextView tvDelete;

  /**
   * True while the list is in selection mode; tv_edit toggles it and passes the new value to the
   * fragment through setAdapterLoading.
   */
  public boolean editMode = false;
  /**
   * Videos the user has marked, matched by getId(); each tap toggles an entry through
   * canShareVideo.
   */
  private ArrayList<Video> selectList = new ArrayList<>();
  /**
   * Snapshot of selectList taken when deletion starts; the worker thread reads it, and
   * onDeleteSuccess hands the same list to the fragment.
   */
  private ArrayList<Video> deletingList = new ArrayList<>();

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {

  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Only these six tab types turn tvEdit visible here; for the others it keeps its inflated
    // visibility unless showEditButton is called.
    if (columnsId == EnumTabType.我设置的来电秀.getId() || columnsId == EnumTabType.我的设置历史.getId() || columnsId == EnumTabType.创作.getId()
        || columnsId == EnumTabType.草稿箱.getId() || columnsId == EnumTabType.锁屏.getId() || columnsId == EnumTabType.壁纸.getId()) {
      tvEdit.setVisibility(View.VISIBLE);
    }
    tvTitle.setText(title);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    HistoryVideoFragment fragment = new HistoryVideoFragment();
    fragment.setHistoryCallback(this);
    // The fragment gets the same extras as this activity, so it sees the same data_columns_id and
    // other keys.
    fragment.setArguments(getIntent().getExtras());
    fragmentTransaction.replace(R.id.fragment_container, fragment);
    // commitAllowingStateLoss does not throw if the activity state was already saved, but the
    // transaction can then be lost on restore.
    fragmentTransaction.commitAllowingStateLoss();
  }

  @Override
  public void initParms(Bundle bundle) {
    title = bundle.getString("data_title");
    // getInt returns 0 when the key is absent, so a missing id is compared against the tab types
    // as 0.
    columnsId = bundle.getInt("data_columns_id");

    // EV 日志：页面进入（设置历史 / 收藏 / 草稿箱等）
    String evPath = bundle.getString("data_ev_path");
    // Paired with the popPage call in onBackPressed.
    LogReporter.getInstance().pushPage(evPath);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_category_video;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 996 clears the home guide flag and applies the ring; 997 sets the flag and runs
    // doSetRing with -2, posting a LoginEvent that carries the success value.
    if (requestCode == 996) {
      GuideConfig.getInstance().setShownOnHome(false);
      RingtoneSetter.getInstance().applyRing();
    } else if (requestCode == 997) {
      GuideConfig.getInstance().setShownOnHome(true);
      RingSetManager.getInstance().doSetRing(-2, new DialogCallback() {
        @Override
        public void onResult(Boolean isSuccess) {
          EventBusManager.getInstance().post(new LoginEvent(isSuccess));
        }

        @Override
        public void onStatus(int resSet) {

        }

        @Override
        public void dismiss() {

        }
      });
    } else if (requestCode == 3 || requestCode == 2) {
      // For request codes 3 and 2, a publishSuccess flag is passed up as this activity's own OK
      // result and the activity closes at once; otherwise the fragment reloads its list.
      if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("publishSuccess",false)) {
        Intent intent = new Intent();
        intent.putExtra("publishSuccess", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return;
      }

      FragmentManager fragmentManager = getSupportFragmentManager();
      // The fragment is looked up by container id, not kept in a field, so the instance attached
      // at that moment is used, including one recreated after a restart.
      Fragment f = fragmentManager.findFragmentById(R.id.fragment_container);
      if (f instanceof HistoryVideoFragment) {
        //做个延时
        ThreadUtils.sleepQuietly(200L);
        ((HistoryVideoFragment) f).loadVideos();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // The count result is set before super.onBackPressed finishes the activity, so the caller
    // receives it.
    reportCountsResult();
    super.onBackPressed();

    // EV 日志：页面退出
    LogReporter.getInstance().popPage();
  }

  @OnClick({R.id.iv_back, R.id.tv_delete, R.id.tv_edit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.tv_delete:
        // Only these three tab types ask for confirmation first; every other tab deletes at once.
        if (columnsId == EnumTabType.我设置的来电秀.getId() || columnsId == EnumTabType.锁屏.getId() || columnsId == EnumTabType.壁纸.getId()) {
          showDeleteConfirmDialog();
        } else {
          startDelete();
        }
        break;
      case R.id.tv_edit:
        // Leaving edit mode hides the delete button; entering it only relabels tvEdit, since
        // tvDelete appears once something is selected.
        if (editMode) {
          tvDelete.setVisibility(View.GONE);
          tvEdit.setText(R.string.edit);
        } else {
          tvEdit.setText(R.string.btn_cancel);
        }
        // Selection is cleared on both entry and exit, so no marks carry over from one edit
        // session to the next.
        selectList.clear();
        editMode = !editMode;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment f = fragmentManager.findFragmentById(R.id.fragment_container);
        if (f instanceof HistoryVideoFragment) {
          ((HistoryVideoFragment) f).setAdapterLoading(editMode);
        }
        break;
    }
  }

  private void showDeleteConfirmDialog() {
    // The lock-screen text is the default, and 我设置的来电秀 and 壁纸 replace it with their own message.
    int messageRes = R.string.delete_lock_tips;
    if (columnsId == EnumTabType.我设置的来电秀.getId()) {
      messageRes = R.string.delete_tips;
    } else if (columnsId == EnumTabType.壁纸.getId()) {
      messageRes = R.string.delete_wallpaper_tips;
    }
    CustomDialog.Builder builder = new CustomDialog.Builder(this);
    builder.setMessage(messageRes);
    builder.setPositiveButton(R.string.sure, (dialog, which) -> onDeleteConfirmed(dialog, which));
    builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dismissDialog(dialog, which));
    CustomDialog dialog = builder.create();
    dialog.show();
  }

  private void onDeleteConfirmed(DialogInterface dialog, int which) {
    dialog.dismiss();
    startDelete();
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  public void showEditButton(){
    // The null check covers calls made before the views are bound or after unbind has cleared
    // them.
    if(tvEdit!=null){
      tvEdit.setVisibility(View.VISIBLE);
    }
  }

  public void hideEditButton(){
    if(tvEdit!=null){
      tvEdit.setVisibility(View.GONE);
    }
  }

  public void startDelete() {
    // Deletion runs on a pool thread and reads a copy of selectList there; the result goes back to the UI
    // thread through runOnUiThread.
    deletingList = new ArrayList<>(selectList);
    ThreadUtils.executeOnPool(()->{
      deleteSelectedVideos();
    });
  }

  /**
   * Runs on a pool thread. An exception reaching the outer catch is printed and onDeleteSuccess is
   * skipped, so the selection and the list on screen stay as they were.
   */
  private void deleteSelectedVideos() {
    try {
      ArrayList<Video> list = deletingList;
      // For 我的设置历史 only database rows are removed, split by isGravity: three selected items with
      // one gravity item give one delete on SetPanoramaHistoryDatabase and one delete of two items
      // on SetHistoryDatabase.
      if (columnsId == EnumTabType.我的设置历史.getId()) {
        boolean isWallpaper = false;
        if (list != null && list.size() > 0) {
          // Each item's isGravity() picks the database it is deleted from.
          ArrayList<Video> wallpapers = new ArrayList<>();
          ArrayList<Video> others = new ArrayList<>();
          for (Video video : list) {
            isWallpaper = video.isGravity();
            if (isWallpaper) {
              wallpapers.add(video);
            } else {
              others.add(video);
            }
          }
          if (!wallpapers.isEmpty()) {
            SetPanoramaHistoryDatabase.getInstance().historyDao().delete(wallpapers);
          }
          if (!others.isEmpty()) {
            SetHistoryDatabase.getInstance().historyDao().delete(others);
          }
        }
      } else if(columnsId == EnumTabType.草稿箱.getId()){
        // For 草稿箱 only the rows in PhotoVideoDatabase are removed; no files are deleted in this
        // branch.
        PhotoVideoDatabase.getInstance().photoVideoDao().delete(list);
      } else {
        // Other tabs delete each item's files first and then rows for 我设置的来电秀 or 创作; any other tab
        // reaching this branch deletes files only.
        for (Video video : list) {
          String dirPath = video.getDirPath();
          // This inner try keeps one item's failure from stopping the rest of the loop, and
          // dirPath is still deleted afterwards.
          try {
            // The ids -7777 and -8888 and the dir name current_video_path each select a fixed file
            // name under the video files directory.
            if(video.getId() == -7777){
              VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(this) + File.separator + "current_lock_screen_path");
            }else if(video.getId() == -8888){
              // Besides deleting the file, this branch closes the wallpaper service and saves an
              // empty video path.
              VideoWallPaperService.closeWallpaper(GlobalApp.getAppContext());
              VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(this) + File.separator + "current_wallpaper_path");
              WallpaperUtil.saveVideoPath("");
            }else if (TextUtils.equals(video.getDirName(), "current_video_path")) {
              VideoWallpaperHelper.convertVideoToRingtone();
              VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(this) + File.separator + "current_video_path");
              // A 300 ms pause follows this removal before the loop moves to the next item.
              ThreadUtils.sleepQuietly(300L);
            } else if (!TextUtils.isEmpty(video.getDirName())) {
              String path = AppPaths.getVideoFilesDir(this) + File.separator + video.getDirName();
              // Only this branch checks that the file exists before deleting it.
              if(new File(path).exists()){
                VideoFileUtils.deleteFileByPath(path);
              }
              // Where isEmui91 is true, the custom ringtone linked to this phone id and dir name
              // is also cleared.
              if (RomUtils.isEmui91()) {
                ContactUtils.clearCustomRingtone(video.getPhoneId(), video.getDirName());
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // dirPath was read before the inner try, so it is deleted whichever branch ran or
          // failed.
          VideoFileUtils.deleteFileByPath(dirPath);
          if (video.getRelatedId() > 0) { //通知关联条目已删除
            EventBus.getDefault().post(new VideoDeletedEvent(video.getRelatedId()));
          }
        }
        if (columnsId == EnumTabType.我设置的来电秀.getId()) {//来电秀列表，需要删除数据库数据
          CallerShowDatabase.getInstance().callerShowDao().delete(list);
        }else if (columnsId== EnumTabType.创作.getId()) {//创作列表，需要删除本地数据库数据
          PhotoVideoDatabase.getInstance().photoVideoDao().delete(list);
        }
      }

      // Reached only if every step above returned normally; the result goes to the UI thread
      // because the fragment and views are touched there.
      runOnUiThread(() -> onDeleteSuccess());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onDeleteSuccess() {
    ToastHelper.getInstance().showResToast(R.string.delete_success);
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment f = fragmentManager.findFragmentById(R.id.fragment_container);
    // If no HistoryVideoFragment is attached, the toast still shows but selectList and tvDelete
    // are left unchanged.
    if (f instanceof HistoryVideoFragment) {
      ((HistoryVideoFragment) f).onVideosRefreshed(deletingList);
      selectList.clear();
      tvDelete.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean canOpenVideo(Video video) {
    for (int i = 0; i < selectList.size(); i++) {
      Video video1 = selectList.get(i);
      if (video1.getId() == video.getId()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean canShareVideo(Video video) {
    boolean isAdd = true;
    if (canOpenVideo(video)) {
      isAdd = false;
      for (int i = 0; i < selectList.size(); i++) {
        Video video1 = selectList.get(i);
        if (video.getId() == video1.getId()) {
          selectList.remove(i);
          break;
        }
      }
    } else {
      selectList.add(video);
    }
    if (selectList.size() > 0) {
      tvDelete.setVisibility(View.VISIBLE);
      tvDelete.setText(String.format(getString(R.string.delete_count), selectList.size()));
    } else {
      tvDelete.setVisibility(View.GONE);
    }
    return isAdd;
  }

  @Override
  public void onListEmpty() {
    // The null check covers calls from the fragment made while this activity's views are not
    // bound.
    if(tvDelete!=null){
      tvDelete.setVisibility(View.GONE);
    }
  }



  /**
   * 刷新上一个页面（收藏和来电秀需要刷新），把新的总数传入上个页面
   */
  private void reportCountsResult() {
    // The tab type is read from the fragment, not columnsId; for tabs other than 收藏 and 我设置的来电秀 no
    // result is set here.
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment f = fragmentManager.findFragmentById(R.id.fragment_container);
    if (f instanceof HistoryVideoFragment) {
      HistoryVideoFragment fragment = (HistoryVideoFragment) f;
      if (fragment.getColumnsId() == EnumTabType.收藏.getId()) {
        Intent intent1 = new Intent();
        intent1.putExtra("key_collection_count", fragment.getVideoCount());
        setResult(RESULT_OK, intent1);
      } else if (fragment.getColumnsId() == EnumTabType.我设置的来电秀.getId()) {
        Intent intent1 = new Intent();
        intent1.putExtra("key_caller_video_count", fragment.getVideoCount());
        setResult(RESULT_OK, intent1);
      }
    }
  }

}
