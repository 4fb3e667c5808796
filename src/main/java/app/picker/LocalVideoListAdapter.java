/*
 * Grid adapter that shows local videos as square cells with a Glide-loaded cover and a title, and
 * forwards taps on a cell to an optional OnVideoClickListener. Each new cell is a RelativeLayout
 * sized to a third of the screen width minus margins, with the item layout inflated into it and a
 * view holder stored under a keyed tag. setVideos swaps the backing list and refreshes the grid.
 */
package app.picker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dmbz.xiu.app.GlobalApp;
import app.util.ScreenUtils;
import com.android.dmbz.xiu.model.entity.Video;
import com.bumptech.glide.Glide;
import com.nordedor.xiu.R;

import java.io.File;
import java.util.List;

public class LocalVideoListAdapter extends BaseAdapter {

    class VideoViewHolder {
        ImageView cover;
        TextView title;
        RelativeLayout container;
        int position;
    }

    private Context context;
    private List<Video> videos;

    public LocalVideoListAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    private OnVideoClickListener clickListener;

    @Override
    public Video getItem(int position) {
        return videos.get(position);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder = null;
        if(convertView == null){
            RelativeLayout rq = new RelativeLayout(context);
            // Width and height are both (screen width - 2 * margin_3) / 3; with a 1080 px screen
            // and a 12 px margin each cell is (1080 - 24) / 3 = 352 px square.
            rq.setLayoutParams(new AbsListView.LayoutParams(((ScreenUtils.getMetricsWidth()
                - context.getResources().getDimensionPixelSize(R.dimen.margin_3)*2) / 3), ((ScreenUtils.getMetricsWidth()
                    - context.getResources().getDimensionPixelSize(R.dimen.margin_3)*2) / 3)));
            convertView = rq;
            LayoutInflater.from(context).inflate(R.layout.item_local_video, rq);
            holder = new VideoViewHolder();
            holder.cover = convertView.findViewById(R.id.iv_video_cover);
            holder.title = convertView.findViewById(R.id.tv_video_title);
            holder.container = convertView.findViewById(com.nordedor.xiu.R.id.rl_container);
            // Stored under a key rather than the plain tag, so the single untyped tag slot stays
            // free.
            convertView.setTag(R.string.viewholder, holder);
        }else{
            holder = (VideoViewHolder) convertView.getTag(R.string.viewholder);
        }
        holder.position = position;
        final Video video = videos.get(position);
        String videoUrl = video.getVideoUrl();
        if(!TextUtils.isEmpty(videoUrl)){
            // Glide gets the application context, so the load is bound to the application's
            // lifecycle rather than an Activity's; the video path is read as a local file.
            Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(videoUrl))).into(holder.cover);
        }

        holder.title.setText(video.getName());
        // Rebinding the listener on every call makes a recycled cell report the video it currently
        // shows.
        holder.container.setOnClickListener(v-> dispatchClick(video,v));
        return convertView;
    }

    /**
     * Taps are dropped while no listener is set.
     */
    private void dispatchClick(Video video, View v){
        if(this.clickListener != null){
            clickListener.onVideoClick(this,v,video);
        }
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void setClickListener(OnVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnVideoClickListener{
        void onVideoClick(LocalVideoListAdapter adapter,View view,Video video);
    }
}
