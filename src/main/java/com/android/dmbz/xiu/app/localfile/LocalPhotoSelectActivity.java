/*
 * Lets the user pick up to maxSelectNum images from the device's media store, grouped by album,
 * and hands their paths back to the caller. Once storage permission is confirmed, loadAlbums scans
 * images on a pool thread. The scan builds an all-photos album plus one album per bucket and posts
 * the list through the handler. refreshAlbumView then shows the first album in the grid and fills
 * the album list. Taps flip an item's select flag and go through toggleSelection, which keeps
 * selectedItems in pick order. The grid draws each checkbox and number from that list, and the
 * complete button returns the paths with RESULT_OK.
 */
package com.android.dmbz.xiu.app.localfile;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.YYMediaItem;
import com.android.dmbz.xiu.model.entity.YYPhotoAlbum;
import com.bumptech.glide.Glide;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.core.PermissionConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import event.MessageEvent;

import org.simple.eventbus.Subscriber;

import app.picker.AlbumListAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

import app.log.LogReporter;

import accessibility.actions.AccessibilityController;

import permission.StoragePermission;

import request.PermissionChecker;

import imaging.BitmapUtil;

/**
 * 本地图片选择页面
 */
public class LocalPhotoSelectActivity extends BaseBzShowActivity implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * Filled in by the view binding class; shows the current album name, and tapping it opens or
     * closes the album list.
     */
    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;
    /**
     * Only picks the direction of the arrow animation; whether the list is shown is read from
     * mLvAlbum's visibility.
     */
    private boolean albumListExpanded; //相册列表展开
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.album_photo_gv)
    GridView mGridPhoto;
    @BindView(R.id.album_list_view)
    ListView mLvAlbum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    private AlbumListAdapter albumAdapter;//相册列表适配器
    /**
     * When built by queryPhotoAlbums, index 0 is the all-photos album and the bucket albums follow
     * in the order their newest image was met.
     */
    private List<YYPhotoAlbum> albums; //存放相册 List
    private YYPhotoAlbum currentAlbum; //当前相册
    /**
     * Set on the pool thread before the result is posted. While true, the handler keeps the old
     * albums and both refreshAlbumView and toggleAlbumList return early.
     */
    private boolean noPhotos; //是否本地媒体库没图片
    private PhotoGridAdapter photoAdapter;//图片列表适配器

    /**
     * Overwritten in initData from the intent extra, which also defaults to 10.
     */
    public int maxSelectNum = 10; // 最大可选个数
    /**
     * Kept in pick order, so an item's index plus one is the number drawn on its cell. It is
     * shared by all albums and matched by photo id, so picks survive album switches.
     */
    private ArrayList<YYMediaItem> selectedItems = new ArrayList<>();
    @BindView(R.id.tv_select_image_tip)
    TextView mTvSelectImageTip;
    //图片选择的信息，包含基本信息
    private static final String[] projection = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.MIME_TYPE};

    /**
     * Used by onRefresh before reloading; the redraw also hides the complete button once an album
     * is shown.
     */
    private void clearSelection() {
        try {
            if (selectedItems != null) {
                selectedItems.clear();
                notifyPhotoChanged(null);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A pull-to-refresh call skips the Lottie loader. Both paths end in refreshAlbumView, which
     * finishes the refresh header and hides the loader.
     */
    private void loadAlbums(boolean isRefresh) {
        LogUtils.logLocated("dev", TAG + " -> getYYPhotoAlbumList");
        if (!isRefresh) {
            showLoading();
        }

        // The media query and file checks run off the main thread; their result comes back only
        // through the handler.
        ThreadUtils.executeOnPool(this::queryPhotoAlbums);
    }

    /**
     * Undoes showAlbumList so grid cells can take focus again once the album list is gone.
     */
    private void hideAlbumList() {
        try {
            // 相册
            mGridPhoto.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            mLvAlbum.setVisibility(View.GONE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity and
     * handleMessage runs there. Only message code 2 is acted on. With no photos or a null list,
     * albums is left as it was, but refreshAlbumView still runs so the indicators stop.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 2) {
                if (!noPhotos && msg.obj != null) {
                    albums = (List<YYPhotoAlbum>) msg.obj;
                }
                refreshAlbumView();
            }
        }
    };

    /**
     * Runs on a pool thread started by loadAlbums and builds a new album list from scratch. The result
     * reaches the UI only through handler message 2, which calls refreshAlbumView on the thread
     * that created the handler.
     */
    private void queryPhotoAlbums() {
        // 构建查询参数，先查询所有图片,并根据时间倒序
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Images.ImageColumns.SIZE + ">?",
                new String[]{String.valueOf(10)},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // Collects every image that passes the filters, in the cursor's newest-first order, and
        // becomes element 0 of the posted list.
        YYPhotoAlbum allPhotoAlbum = new YYPhotoAlbum();
        allPhotoAlbum.setName(getString(R.string.all_photo)); // 所有图片
        allPhotoAlbum.setTotal(true);
        // Keyed by bucket id. A LinkedHashMap keeps the albums in the order their first, newest
        // image appeared, and each album is created with that image's path.
        Map<String, YYPhotoAlbum> photoAlbumMap = new LinkedHashMap<>();
        try {
            // With a null cursor the loop is skipped and a list holding only the empty all-photos
            // album is posted. Columns are read by position, so they depend on the order in
            // projection: 0 id, 2 file path, 4 bucket id, 5 bucket name.
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String filePath = cursor.getString(2);
                String albumID = cursor.getString(4);
                String albumName = cursor.getString(5);
                YYPhotoAlbum photoAlbum;
                YYMediaItem photoItem;

                // Files that no longer exist, whose path contains one of these fragments, or that
                // BitmapUtil reports as corrupt appear in no album at all.
                if (!VideoFileUtils.isFileExists(filePath) || filePath.contains("xiu/") || filePath.contains("ring/") || filePath.contains("tab_joke") || BitmapUtil.isCorruptImage(filePath)) {
                    continue;
                }

                // A non-numeric id makes Integer.valueOf throw. The catch below ends the whole
                // scan, and whatever was gathered so far is still posted. The same item instance
                // goes into the all-photos album and its bucket album.
                photoItem = new YYMediaItem(Integer.valueOf(id), 0L, filePath);
                allPhotoAlbum.addPhotoItem(photoItem);

                // Only the first accepted image, which is the newest, becomes the all-photos cover
                // path.
                if (TextUtils.isEmpty(allPhotoAlbum.getImageFilePath())) {
                    allPhotoAlbum.setImageFilePath(photoItem.getMediaPath());
                }
                photoAlbum = photoAlbumMap.get(albumID);
                if (photoAlbum == null) {
                    photoAlbum = new YYPhotoAlbum(albumName, filePath);
                    photoAlbumMap.put(albumID, photoAlbum);
                }
                photoAlbum.addPhotoItem(photoItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after a normal end and after an exception alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Every accepted image also gets a bucket entry, so an empty map means the all-photos
        // album is empty too.
        noPhotos = photoAlbumMap.isEmpty();

        List<YYPhotoAlbum> result = new ArrayList<>();
        result.add(allPhotoAlbum);
        result.addAll(photoAlbumMap.values());
        // Code 2 is the only code handleMessage handles; the list travels in obj and is cast back
        // there.
        Message message = handler.obtainMessage(2, result);
        handler.sendMessage(message);
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    private void onPermissionGranted(List permissions) {
        loadAlbums(false);
    }

    /**
     * Albums stay unloaded until onActivityResult or onRefresh finds both checks passing.
     */
    private void onPermissionDenied(List permissions) {
        ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
        if (llDefault != null) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A limit of zero or less blocks every pick: with an empty selection, size 0 >= 0 already
        // counts as full.
        maxSelectNum = getIntent().getIntExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 10);
        LogUtils.logLocated("dev", TAG + " -> mMaxImageSelectNum...." + maxSelectNum);

        // Albums load directly only when checkOverlayPermission returns true and storage is
        // granted. Otherwise the storage group is requested, and loading waits for onGranted.
        if (!AccessibilityController.getInstance().checkOverlayPermission()
                || !PermissionChecker.isAllGranted(this, PermissionConstants.Groups.STORAGE)) {
            PermissionChecker.with(this).request().permission(PermissionConstants.Groups.STORAGE).onGranted(this::onPermissionGranted).onDenied(this::onPermissionDenied).start();
        } else {
            loadAlbums(false);
        }

        // With a limit of 1 the tip is hidden. With 10, the tip string is formatted with 10 and
        // rendered as HTML.
        if (maxSelectNum > 1) {
            mTvSelectImageTip.setVisibility(View.VISIBLE);
            mTvSelectImageTip.setText(Html.fromHtml(String.format(getString(R.string.select_image_tip), maxSelectNum)));
        } else {
            mTvSelectImageTip.setVisibility(View.GONE);
        }
        // All images come from one query, so load-more only closes itself in onLoadMore.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_select;
    }

    /**
     * Runs on the handler's thread. It first stops both refresh indicators and the loader, even
     * with no photos. It then makes album 0 current and rebuilds both adapters, so a pull refresh
     * always returns the grid to all photos. Any exception, such as a null albums list, is caught
     * and leaves the views as they were.
     */
    private void refreshAlbumView() {
        LogUtils.logLocated("dev", TAG + " -> refreshAlbumView");
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hideLoading();
        try {
            if (noPhotos) {
                return;
            }

            currentAlbum = albums.get(0);
            currentAlbum.setCurrentChoice(true);
            updateTitle(currentAlbum.getName());

            List<YYMediaItem> list = currentAlbum.getPhotoList();
            if (list == null) {
                list = new ArrayList<>();
            }

            photoAdapter = new PhotoGridAdapter(this, list);
            mGridPhoto.setAdapter(photoAdapter);

            albumAdapter = new AlbumListAdapter(albums, this);
            mLvAlbum.setAdapter(albumAdapter);
            mLvAlbum.setOnItemClickListener(new AlbumItemClickListener());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every selection change through notifyPhotoChanged, so the complete button shows
     * only while at least one photo is picked.
     */
    private void updateTitle(String name) {
        int selectedCount = getSelectedItems().size();
        if (null != mTvTitle) {
            mTvTitle.setText(name);
        }

        if (selectedCount > 0) {
            mTvComplete.setVisibility(View.VISIBLE);
        } else {
            mTvComplete.setVisibility(View.GONE);
        }
    }

    /**
     * Blocks focus to grid cells while the album list is shown over the grid.
     */
    private void showAlbumList() {
        try {
            // 相册
            mGridPhoto.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mLvAlbum.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 263 is the request code launchPhotoPicker uses for the storage screen. On return, both
     * checks are repeated and albums load only if they pass. Other codes, 111 among them, are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 263) {
            if (AccessibilityController.getInstance().checkOverlayPermission()
                    && PermissionChecker.isAllGranted(this, PermissionConstants.Groups.STORAGE)) {
                //有权限，加载视图
                if (llDefault != null) {
                    llDefault.setVisibility(View.GONE);
                }
                loadAlbums(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back icon routes here too, so both exits pop the reporter's page.
        super.onBackPressed();
        LogReporter.getInstance().popPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Everything is already loaded, so load-more ends at once with the no-more-data state.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts with no picks, whether or not the reload is allowed.
        clearSelection();
        if (AccessibilityController.getInstance().checkOverlayPermission()
                && PermissionChecker.isAllGranted(this, PermissionConstants.Groups.STORAGE)) {
            //有权限，加载视图
            if (llDefault != null) {
                llDefault.setVisibility(View.GONE);
            }
            loadAlbums(true);
        } else {
            //没权限，显示默认页
            if (llDefault != null) {
                llDefault.setVisibility(View.VISIBLE);
            }
            // No load is started on this path and refreshAlbumView will not run, so the header has
            // to be closed here.
            refreshLayout.finishRefresh();
        }
    }


    @Subscriber
    public void onEventMainThread(MessageEvent messageEvent) {
        // Any non-null event closes a still-valid page; its content is not examined.
        if (messageEvent != null && !ActivityUtils.isActivityInvalid(this)) {
            this.finish();
        }
    }

    @OnClick({R.id.btn_goto_open, R.id.iv_back, R.id.tv_complete, com.nordedor.xiu.R.id.tv_title})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goto_open:
                launchPhotoPicker();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case com.nordedor.xiu.R.id.tv_title:
                toggleAlbumList();
                break;
            case R.id.tv_complete:
                // Paths go back in pick order under this key; an empty list is not possible,
                // because the button is hidden while nothing is selected.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("key_widget_select_photo_list", getSelectedPaths());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    //打开存储权限页面
    private void launchPhotoPicker() {
        try {
            StoragePermission storagePermission = new StoragePermission();
            storagePermission.setGuideDescRes(storagePermission.getStorageDescRes());
            // onActivityResult matches 263 and reloads if permission is now granted. The guide
            // activity started next with 111 gets no result handling.
            startActivityForResult(storagePermission.getIntent(), 263);

            Intent intent = storagePermission.getGuideIntent();
            startActivityForResult(intent, 111);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏相册列表
     */
    public void toggleAlbumList() {
        try {
            // With no photos there is no album list, so tapping the title does nothing.
            if (noPhotos) {
                return;
            }
            if (null != mTvTitle) {
                // A freshly loaded and mutated drawable is installed on each toggle, so the
                // animation starts from the level given below rather than from shared drawable
                // state.
                RotateDrawable rotateDrawable = (RotateDrawable) getResources().getDrawable(R.drawable.rotate_arrow);
                rotateDrawable.mutate();
                mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, rotateDrawable, null);
                mTvTitle.setCompoundDrawablePadding(ScreenUtils.dpToPx(5.0f));
                if (!albumListExpanded) {
                    albumListExpanded = true;
                    // Levels run from 0 to 10000, the drawable's full span between its start and
                    // end angles, over 300 ms; the other branch runs the reverse.
                    ObjectAnimator oa = ObjectAnimator.ofInt(rotateDrawable, "level", 0, 10000);
                    oa.setDuration(300).start();
                } else {
                    albumListExpanded = false;
                    ObjectAnimator oa = ObjectAnimator.ofInt(rotateDrawable, "level", 10000, 0);
                    oa.setDuration(300).start();
                }
            }

            // The list's real visibility decides whether to show or hide it.
            if (mLvAlbum != null && mLvAlbum.getVisibility() == View.VISIBLE) {
                hideAlbumList();
            } else {
                showAlbumList();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换相册列表后更新基本信息
     */
    public void onAlbumChanged(String albumName) {
        // Choosing an album has already hidden the list, so the arrow always animates back to
        // level 0 and the flag is cleared.
        if (null != mTvTitle) {
            updateTitle(albumName);
            albumListExpanded = false;
            RotateDrawable rotateDrawable = (RotateDrawable) getResources().getDrawable(R.drawable.rotate_arrow);
            rotateDrawable.mutate();
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, rotateDrawable, null);
            mTvTitle.setCompoundDrawablePadding(ScreenUtils.dpToPx(5.0f));
            ObjectAnimator oa = ObjectAnimator.ofInt(rotateDrawable, "level", 10000, 0);
            oa.setDuration(300).start();
        }
    }

    /**
     * 对照片的操作 更改界面信息
     */
    public void notifyPhotoChanged(YYMediaItem photoItem) {
        // The argument is ignored. The whole grid is redrawn because removing one pick renumbers
        // later ones: with A, B and C as 1, 2 and 3, dropping A makes B 1 and C 2.
        if (null != mTvTitle) {
            if (null != currentAlbum) {
                updateTitle(currentAlbum.getName());
            }
        }
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取已选择照片的路径列表
     */
    public ArrayList<String> getSelectedPaths() {
        // A new list on each call, in pick order; empty rather than null when nothing is selected.
        ArrayList<String> paths = new ArrayList<String>();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (YYMediaItem selectedItem : this.selectedItems) {
                paths.add(selectedItem.getMediaPath());
            }
        }
        return paths;
    }

    /**
     * 获取已选择的照片列表
     */
    public List<YYMediaItem> getSelectedItems() {
        // The live list, not a copy, so changes made by a caller change the selection.
        return selectedItems;
    }

    /**
     * 在已选择里找 照片对应在已选中列表中的位置
     */
    public int indexOfSelected(YYMediaItem photoItem) {
        // Matches by photo id rather than by object, so the same image found through another album
        // counts as selected. Returns -1 when absent.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getPhotoId() == photoItem.getPhotoId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 照片选择触发方法，选择上就添加到已选择里，选择下则从已选择列表中删除
     */
    @SuppressLint("RestrictedApi")
    public void toggleSelection(YYMediaItem photoItem) {
        // Click handlers flip the flag before calling this. So an item that is in the list with
        // its flag now false was just unchecked, and it is removed. Flag and list states that
        // already agree only cause a redraw.
        if (indexOfSelected(photoItem) >= 0 && !photoItem.isSelect()) {
            for (int i = 0; i < selectedItems.size(); i++) {
                YYMediaItem item = selectedItems.get(i);
                if (photoItem.getPhotoId() == item.getPhotoId()) {
                    selectedItems.remove(i);
                    break;
                }
            }
        } else if (indexOfSelected(photoItem) < 0 && photoItem.isSelect()) {
            // At the limit the item is not added. Its flag is cleared so the next tap sets it
            // again; the grid draws the checkbox and number from selectedItems, not from the flag.
            if (selectedItems.size() >= maxSelectNum) {
                photoItem.setSelect(false);
                ToastHelper.getInstance().showTextToast(getString(R.string.photo_max_toast, maxSelectNum));
            } else {
                // Appended at the end, so with two picks already made this one shows 3.
                selectedItems.add(photoItem);
            }
        }
        notifyPhotoChanged(photoItem);
    }


    /**
     * 图片适配器
     */
    class PhotoGridAdapter extends BaseAdapter {

        /**
         * The album's own list, not a copy; a new adapter replaces this one on each album switch.
         */
        private List<YYMediaItem> photos;
        private Context context;

        public PhotoGridAdapter(Context c, List<YYMediaItem> list) {
            context = c;
            photos = list;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public YYMediaItem getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable across adapters.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            boolean isNew = false;
            //数据适配器
            if (convertView == null) {
                RelativeLayout itemLayout = new RelativeLayout(context);
                convertView = itemLayout;
                // Each cell is square: screen width minus two margin_3 gaps, split over three
                // columns. For a width of 1080 px and a 12 px margin, (1080 - 24) / 3 = 352 px.
                convertView.setLayoutParams(new AbsListView.LayoutParams((ScreenUtils.getMetricsWidth() - 2 * getResources().getDimensionPixelSize(R.dimen.margin_3)) / 3, (ScreenUtils.getMetricsWidth() - 2 * getResources().getDimensionPixelSize(R.dimen.margin_3)) / 3));
                LayoutInflater inflater = LayoutInflater.from(context);
                inflater.inflate(R.layout.photo_item, itemLayout);
                holder = new ViewHolder();
                holder.thumbnail = convertView.findViewById(R.id.album_griditem_photo);
                holder.numberText = convertView.findViewById(R.id.tv_number);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.album_griditem_checkbox);
                // Stored under a resource-id key, and the recycled branch must read it back with
                // the same key.
                convertView.setTag(R.string.viewholder, holder);
                isNew = true;
            } else {
                holder = (ViewHolder) convertView.getTag(R.string.viewholder);
            }
            // Updated on every bind, because the click lambdas read it at click time and a
            // recycled view may now show another row.
            holder.position = position;
            bindHolder(holder, position, isNew);
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            ImageView thumbnail;
            TextView numberText;
            int position;
        }

        private void bindHolder(ViewHolder holder, int position, boolean isNew) {
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.thumbnail.setBackgroundColor(getResources().getColor(R.color.transparent));

            Glide.with(GlobalApp.getAppContext()).load(photos.get(position).getMediaPath()).into(holder.thumbnail);

            // Listeners are reset on each bind and capture the holder rather than a fixed
            // position.
            holder.thumbnail.setOnClickListener(v -> onPhotoClick(holder, v));
            holder.checkBox.setOnClickListener(v -> onCheckClick(holder, v));
            // The number is 1-based pick order. Both it and the checkbox come from selectedItems,
            // so a cell turned down at the limit shows as unchecked.
            if (indexOfSelected(photos.get(position)) >= 0) {
                int num = indexOfSelected(photos.get(position)) + 1;
                holder.numberText.setVisibility(View.VISIBLE);
                holder.numberText.setText(String.valueOf(num));
            } else {
                holder.numberText.setVisibility(View.GONE);
            }
            holder.checkBox.setChecked(indexOfSelected(photos.get(position)) >= 0);
        }

        private void onPhotoClick(ViewHolder holder, View v) {
            int pos = holder.position;
            YYMediaItem item = photos.get(pos);
            item.setSelect(!item.isSelect());
            toggleSelection(item);
        }

        /**
         * The CheckBox toggles itself when clicked, but the redraw from toggleSelection resets it
         * from selectedItems, so a refused pick ends unchecked.
         */
        private void onCheckClick(ViewHolder holder, View v) {
            int pos = holder.position;
            YYMediaItem item = photos.get(pos);
            item.setSelect(!item.isSelect());
            toggleSelection(item);
        }
    }

    /**
     * 相册列表 item 的点击事件
     */
    private class AlbumItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // Before any album has been shown, only the list is hidden.
            hideAlbumList();
            if (currentAlbum != null) {
                currentAlbum.setCurrentChoice(false);//变更相册时重置选中相册
                // The clicked position indexes albums directly because the album adapter was built
                // from the same list.
                currentAlbum = albums.get(position);
                currentAlbum.setCurrentChoice(true);
                List<YYMediaItem> list = currentAlbum.getPhotoList();
                photoAdapter = new PhotoGridAdapter(getApplicationContext(), list);
                mGridPhoto.setAdapter(photoAdapter);

                if (albumAdapter != null) {
                    // The choice flags changed, so the album rows are redrawn to match.
                    albumAdapter.notifyDataSetChanged();
                }

                onAlbumChanged(currentAlbum.getName());
            }
        }
    }

    public void hideLoading() {
        // Skipped while the activity is finishing, since a late handler message can still arrive
        // then.
        if (mLoadingLottie != null && !isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }
}
