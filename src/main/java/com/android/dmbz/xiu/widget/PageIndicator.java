/*
 * Builds one dot ImageView per page inside the given LinearLayout. As a ViewPager page change
 * listener, it keeps the highlighted dot in step with the selected page. The constructor creates
 * every dot, marks the first as selected, and keeps them in a list that onPageSelected repaints.
 * Nothing rebuilds that list, so the page count is fixed once the indicator is built.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator implements ViewPager.OnPageChangeListener {

    private int count;
    private List<ImageView> indicators;
    private int selectedDrawable;
    private int normalDrawable;

    public PageIndicator(Context context, LinearLayout indicator, int count) {

        this.count = count;

        indicators = new ArrayList<>();
        selectedDrawable =R.drawable.module_pager_circle_select_white;
        normalDrawable = R.drawable.module_pager_circle_normal_white;
        /**
         * create indicators
         */
        for (int i = 0; i < this.count; i++) {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // These margins are in pixels, not dp, so two neighbouring dots sit 10 px apart.
            params.leftMargin = 5;
            params.rightMargin = 5;
            if (i == 0) {
                img.setBackgroundResource(selectedDrawable);
            } else {
                img.setBackgroundResource(normalDrawable);
            }
            indicator.addView(img, params);
            indicators.add(img);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < count; i++) {
            // Taking the position modulo count lets a pager report positions past the dot count.
            // With 3 dots, position 7 selects dot 1. A count of zero skips the loop, so the modulo
            // never runs.
            if (position % count == i) {
                indicators.get(i).setBackgroundResource(selectedDrawable);
            } else {
                indicators.get(i).setBackgroundResource(normalDrawable);
            }
        }
    }

}
