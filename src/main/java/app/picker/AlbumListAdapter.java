/*
 * List adapter that shows one row per YYPhotoAlbum: a cover image loaded through Fresco from the
 * album's image file path, the album name, and the number of photos in it. Rows are recycled
 * through a view holder stored as the row's tag, and a null album list is reported as zero rows.
 */
package app.picker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.FrescoHelper;
import com.android.dmbz.xiu.model.entity.YYPhotoAlbum;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {

    static class AlbumViewHolder {
        SimpleDraweeView coverImage;
        TextView nameText;
        TextView sizeText;
    }

    private Context context;
    private List<YYPhotoAlbum> albums;

    /**
     * Holds the row most recently bound; getView re-reads it from the row's tag on every call, so
     * it carries no state from one row to the next.
     */
    private AlbumViewHolder holder;

    public AlbumListAdapter(List<YYPhotoAlbum> albums, Context context) {
        this.albums = albums;
        this.context = context;
    }

    @Override
    public int getCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albums != null ? albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_list, null);
            holder = new AlbumViewHolder();
            holder.coverImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_album_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_album_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_album_size);
            convertView.setTag(holder);
        }
        // Runs for both fresh and recycled rows, so the holder always matches convertView.
        holder = (AlbumViewHolder) convertView.getTag();

        YYPhotoAlbum album = albums.get(position);
        if (album != null) {
            if (album.getImageFilePath() != null) {
                Uri uri = Uri.fromFile(new File(album.getImageFilePath()));
                FrescoHelper.loadUri(holder.coverImage,uri);
            } else {
                FrescoHelper.loadUri(holder.coverImage, null);
            }
            holder.nameText.setText(album.getName());
            // The count shown is the size of the album's photo list; for example, an album with 12
            // photos displays "12".
            holder.sizeText.setText(String.valueOf(album.getPhotoList().size()));
        }
        return convertView;
    }

}
