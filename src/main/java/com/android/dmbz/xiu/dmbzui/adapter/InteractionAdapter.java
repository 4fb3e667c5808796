/*
 * Shows a list of Video items in which each interactive item stacks a lock image over its
 * wallpaper image, and the user reveals the wallpaper by tapping it or by dragging the lock layer.
 * onBindViewHolder loads both images, then wires a per-row click handler and one touch listener
 * shared by every row. Both paths set the item's showWallpaper flag and report to
 * InteractionListener. The touch listener does not use the touched row's index; it uses the
 * adapter-wide position from setPosition, so that value must point at the row being dragged.
 * setNewData swaps the list and picks a full or a ranged refresh.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.util.FrescoHelper;
import app.util.LogUtils;

public class InteractionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Video> data;
    private InteractionListener listener;
    /**
     * Index of the row the drag handler acts on, used both for the data update and for the
     * onWallpaperToggled callback; taps use the bind-time position instead.
     */
    private int position;
    /**
     * Last value computed by onWallpaperClick; it is only written and read inside that method.
     */
    private boolean isWallpaper = false;

    public InteractionAdapter(List<Video> imgs) {
        this.data = imgs;
    }

    public void setListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemCount() {
        // Assumes data is non-null; setNewData ignores null lists, but the constructor stores its
        // argument as given.
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            LogUtils.logLocated("sam"," -> onBindViewHolder : "+position);
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // An interactive item's image list needs at least two entries, with index 0 the locked
            // cover and index 1 the wallpaper; a shorter list throws here, the catch swallows it,
            // and the row is left unbound.
            if (data != null && data.size() > 0 && data.get(position).isInteractive()) {
                FrescoHelper.loadStatic(imageViewHolder.lockView, data.get(position).getImgList().get(0));//加载带有锁头的图片
                FrescoHelper.loadStatic(imageViewHolder.wallpaperView, data.get(position).getImgList().get(1));//加载原图
                // Hides the lock layer if the wallpaper was already revealed, so a rebound row
                // keeps its revealed state.
                imageViewHolder.lockView.setVisibility(data.get(position).isShowWallpaper() ? View.GONE : View.VISIBLE);
            } else {
                // Other items show neither image, like a new row, rather than a recycled row's.
                FrescoHelper.loadUri(imageViewHolder.wallpaperView, null);
                imageViewHolder.lockView.setVisibility(View.GONE);
            }
            // The lambda captures this bind's position, which stays correct only until rows shift
            // without a rebind.
            imageViewHolder.wallpaperView.setOnClickListener(v -> {
                onWallpaperClick(position, imageViewHolder, v);
            });
            // Every holder shares the same listener instance, so its saved coordinates belong to
            // the latest gesture on any row.
            imageViewHolder.lockView.setOnTouchListener(touchListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * 上下拖动锁头图层，露出下面的壁纸图片。
     * 抬起手指时，若滑动距离小于400则显示壁纸；
     * 手势取消时，若滑动距离小于400则复位，否则显示壁纸。
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Layout edges captured on ACTION_DOWN so that ACTION_CANCEL can put the view back where
        // the drag began.
        int initTop;
        int initLeft;
        int initBottom;
        int initRight;
        // Raw Y of the previous event, updated after each move so that moveY is an increment
        // rather than the total.
        int downY;
        int downX;
        // Raw Y of the first press, kept for the whole gesture to measure the total drag on
        // release or cancel.
        int downRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                int action = event.getAction();
                int screenHeight = GlobalApp
                        .getAppContext()
                        .getResources()
                        .getDisplayMetrics()
                        .heightPixels;
                switch (action) {
                    // With no break, DOWN falls into the MOVE branch with a moveY of zero, which
                    // lays the view out again at its current position under the same clamps.
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.logLocated("wdf", " -> ACTION_DOWN");
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        downRawY = (int) event.getRawY();
                        initLeft = v.getLeft();
                        initBottom = v.getBottom();
                        initRight = v.getRight();
                        initTop = v.getTop();
                    case MotionEvent.ACTION_MOVE://移动中...
                        int moveY = (int) event.getRawY() - downY;// 计算移动属性

                        int left = v.getLeft();
                        int bottom = v.getBottom() + moveY;
                        int right = v.getRight();
                        // Example: with height 1000 at top 0, a move of -150 gives top -150 and
                        // bottom 850, so the layer slides up; a move of +50 gives top 50, which
                        // the next check clamps back to 0 and 1000.
                        int top = v.getTop() + moveY;
                        if (top > 0) { //限制view顶部不能低于其原始位置
                            top = 0;
                            bottom = v.getHeight();
                        }
                        //限制view下拉时不能超出屏幕
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = screenHeight - v.getHeight();
                        }
                        // 根据坐标的值 重新定位 view层次
                        v.layout(left, top, right, bottom);
                        if (listener != null) {
                            listener.onViewMoved(left, top, right, bottom);//移动上面的view，从而能看到下面的原始图像。
                        }

                        // 重新设置 两个进行比较的初始坐标值
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();

                        // Requests a redraw after layout() has moved the view.
                        v.postInvalidate();

                        return true;
                    case MotionEvent.ACTION_UP://抬起手指
                        LogUtils.logLocated("wdf", " -> ACTION_UP");
                        // downRawY minus the current raw Y is the upward distance: a press at 900
                        // lifted at 300 gives 600 and does not reveal, while a lift at 700 gives
                        // 200 and does, as does any downward drag, whose difference is negative.
                        if (downRawY - event.getRawY() < 400 && listener != null) { //滑动距离小于400时显示壁纸
                            data.get(InteractionAdapter.this.position).setShowWallpaper(true);
                            v.setVisibility(View.GONE);
                            // Here position resolves to the adapter's field, because the anonymous
                            // class declares none.
                            listener.onWallpaperToggled(true, position);
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL://手势被取消
                        LogUtils.logLocated("wdf", " -> ACTION_CANCEL");
                        // Same distance test as ACTION_UP, but a short drag restores the starting
                        // layout and a long one reveals the wallpaper.
                        if (downRawY - event.getRawY() < 400) {
                            //移动到初始位置。
                            if (listener != null) {
                                listener.onViewMoved(initLeft, initTop, initRight, initBottom);
                            }
                            int left1 = initLeft;
                            int top1 = initTop;
                            int right1 = initRight;
                            int bottom1 = initBottom;
                            v.layout(left1, top1, right1, bottom1);
                            v.postInvalidate();
                            return true;
                        } else if (listener != null) {
                            data.get(InteractionAdapter.this.position).setShowWallpaper(true);
                            v.setVisibility(View.GONE);
                            listener.onWallpaperToggled(true, position);
                        }
                        return true;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // Consumes every event, even after a swallowed exception, so the view keeps receiving
            // the rest of the gesture.
            return true;
        }
    };


    private void onWallpaperClick(int position, ImageViewHolder imageViewHolder, View v) {
        if (listener != null) {
            // Flips the item's stored flag, where true hides the lock layer and shows the
            // wallpaper; nothing changes while no listener is set.
            isWallpaper = !data.get(position).isShowWallpaper();
            imageViewHolder.lockView.setVisibility(isWallpaper ? View.GONE : View.VISIBLE);
            listener.onWallpaperToggled(isWallpaper, position);
            data.get(position).setShowWallpaper(isWallpaper);
        }
    }

    public void setNewData(List<Video> data, int posStart, int itemCount) {
        if (data == null || data.isEmpty()) {
            return;
        }
        this.data = data;
        // A posStart of 0 or less redraws everything; otherwise rows from posStart are announced
        // as inserted, so the new list must already hold both the old rows and the itemCount new
        // ones.
        if (posStart <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(posStart, itemCount);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView wallpaperView;
        private final SimpleDraweeView lockView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            wallpaperView = itemView.findViewById(R.id.iv_wallpaper);
            lockView = itemView.findViewById(R.id.iv_lock);
        }
    }

    public interface InteractionListener {

        /**
         * Called with true when a tap or drag reveals the wallpaper and with false when a tap
         * covers it again; position is the row concerned.
         */
        void onWallpaperToggled(boolean isWallpaper, int position);

        /**
         * 当view的位置变动时
         *
         * @param left   左坐标
         * @param top    上坐标
         * @param right  右坐标
         * @param bottom 下坐标
         */
        void onViewMoved(int left, int top, int right, int bottom);

    }
}
