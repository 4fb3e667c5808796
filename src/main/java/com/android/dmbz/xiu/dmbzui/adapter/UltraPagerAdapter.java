/*
 * Pages through a fixed list of ready-made views, adding a page's view to the container when the
 * pager creates it and removing it when the page is destroyed.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class UltraPagerAdapter extends PagerAdapter{
    private List<View> views;

    public UltraPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        if(views==null||views.isEmpty()){
            return 0;
        }
        return views.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) { // 创建item布局
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so an identity check matches them.
        return view == object;
    }
}
