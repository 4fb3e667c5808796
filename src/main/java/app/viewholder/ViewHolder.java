/*
 * Row holder for adapter-based lists. get() either inflates a new row, tagging the row view with
 * its holder, or returns the holder already stored in a recycled row's tag. findView caches child
 * lookups by id, and the setters return the holder so calls can be chained.
 */
package app.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dmbz.xiu.app.GlobalApp;

public class ViewHolder {

    private View itemView;
    /**
     * Set only when the holder is created, so a reused holder keeps the position of the row it was
     * first built for.
     */
    private int position;
    private final SparseArray<View> views;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        // Inflated against the parent without attaching, leaving attachment to the list.
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
         // Assumes convertView came from this class, since its tag must hold a ViewHolder.
         return  (ViewHolder) convertView.getTag();
        }
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A lookup that finds nothing stores null, so the next call searches the row again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }



    public ViewHolder setText2(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setTextColor2(int viewId, int colorId) {
        ((TextView) findView(viewId)).setTextColor(GlobalApp.getAppContext().getResources().getColor(colorId));
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visible) {
        View view = findView(viewId);
        if (null != view)
            view.setVisibility(visible);

        return this;
    }



}
