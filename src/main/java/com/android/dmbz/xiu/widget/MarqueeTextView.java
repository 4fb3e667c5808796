/*
 * A vertical text ticker: it inflates a layout holding a ViewFlipper that slides each line in from
 * the bottom and out at the top every 3000 ms. setItems stores the list and click listener, then
 * showItems clears the flipper. addItemViews waits on the main-thread handler until onMeasure has
 * recorded a height above zero. It then adds one single-line TextView per item at that height. A
 * click on a line reports its index in the list.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nordedor.xiu.R;

import java.util.List;

import app.util.LogUtils;

public class MarqueeTextView extends LinearLayout {

    private Context context;
    private View rootView;
    private Handler handler;
    private List<String> items;
    private OnItemClickListener itemClickListener;
    private ViewFlipper viewFlipper;

    /**
     * Both values hold the size offered by the parent's measure spec, not the size the layout
     * settles on, and stay 0 until the first measure pass.
     */
    int measuredWidth;
    int measuredHeight;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MarqueeTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    /**
     * Reads the items and itemClickListener fields rather than showItems' arguments, so setItems
     * must assign them first.
     */
    public void addItemViews() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // 等到测量出高度后再添加文字
                if (measuredHeight > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        // Each line keeps its own index, so the listener gets the position in the
                        // list, such as 2 for the third item.
                        final int position = i;
                        TextView tv = new TextView(context);
                        tv.setLines(1);
                        tv.setTextColor(getResources().getColor(R.color.color_5f5768));
                        tv.setText(items.get(i));
                        tv.setTextSize(14);
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                        tv.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                itemClickListener.onItemClick(v, position);
                            }
                        });
                        // Each line fills the width and matches the recorded height, so the
                        // flipper shows one line at a time.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, measuredHeight);
                        viewFlipper.addView(tv, lp);
                    }
                    // After the lines are added the runnable does not repost itself; until then it
                    // retries every 5 ms.
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 5);
                }
            }
        };
        // Dropping runnables from an earlier call keeps two quick calls from adding the same lines
        // twice.
        handler.removeCallbacksAndMessages(null);
        handler.post(runnable);
    }

    public void initView() {
        // The handler runs on the main looper, so the polling and view changes happen on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        // Inflated without a parent, then added full width with its height wrapping the content.
        rootView = LayoutInflater.from(context).inflate(R.layout.marquee_textview_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, params);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);

        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
        // 开始播放
        viewFlipper.startFlipping();
        // Flipping starts at construction; the 3000 ms interval between lines is set right after.
        viewFlipper.setFlipInterval(3000);
    }

    public void showItems(List<String> items, OnItemClickListener itemClickListener) {
        LogUtils.logLocated("robin", " -> initMarqueeTextView");
        // An empty list returns before clearing, so lines from an earlier call stay on screen.
        if (items.size() == 0) {
            return;
        }

        // 清空之前添加的文字
        viewFlipper.removeAllViews();

        // Lines are added later on the handler, so the flip state below is set before the new
        // children exist.
        addItemViews();

        // A single item stops flipping; a longer list starts it again.
        if (items.size() == 1) {
            viewFlipper.stopFlipping();
        } else {
            viewFlipper.startFlipping();
        }
    }

    public void setItems(List<String> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        showItems(items, itemClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the spec sizes rather than the size the layout chose; addItemViews waits on
        // measuredHeight.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
}
