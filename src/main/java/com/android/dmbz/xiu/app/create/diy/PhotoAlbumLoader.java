/*
 * Reads device images and videos from MediaStore on a pool thread and groups them into albums for
 * a listener. loadAlbums creates the list and hands it to queryAlbums. queryAlbums reads images
 * and then videos, each newest first, keeps files that exist and are not excluded, and adds each
 * one to a combined album and to an album keyed by bucket id. The combined album comes first,
 * followed by the bucket albums in order of first appearance. The listener runs on the pool thread
 * and is not called when context is null.
 */
package com.android.dmbz.xiu.app.create.diy;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.dmbz.xiu.model.entity.YYMediaItem;
import com.android.dmbz.xiu.model.entity.YYPhotoAlbum;
import com.nordedor.xiu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.ThreadUtils;
import app.util.VideoFileUtils;

import imaging.BitmapUtil;

public class PhotoAlbumLoader {

    /**
     * 相片列表
     */
    private static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE
    };

    //视频列表
    private static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.MIME_TYPE
    };

    /**
     * The list is filled by the pool task rather than returned, so callers receive it only through
     * the listener.
     */
    public static void loadAlbums(Context context, AlbumsLoadedListener listener) {
        final List albums = new ArrayList();
        ThreadUtils.executeOnPool(()->queryAlbums(context, albums, listener));
    }

    /**
     * Matches a substring anywhere in the path, so a path such as /storage/emulated/0/xiu/a.jpg is
     * skipped.
     */
    private static boolean isExcludedPath(String path) {
        return path.contains("xiu/")||path.contains("ring/")||path.contains("tab_joke");
    }

    private static void queryAlbums(Context context, List albums,  AlbumsLoadedListener listener) {
        if (context == null) {
            return;
        }

        // Both queries keep only rows larger than 10 bytes. The Images SIZE and DATE_MODIFIED
        // constants name the same columns as their video counterparts, so they also work on the
        // video table.
        final String selection = MediaStore.Images.Media.SIZE + ">?";
        final String[] selectionArgs = {String.valueOf(10)};
        final List<YYMediaItem> result = new ArrayList<>();

        Cursor c = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        Cursor c2 = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                                selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        YYPhotoAlbum totalAlbum = new YYPhotoAlbum();
        totalAlbum.setName(context.getString(R.string.all_photo));
        totalAlbum.setTotal(true);

        String photoId;
        String photoPath;
        String bucketId;
        String bucketName;
        YYPhotoAlbum photoAlbum;

        Map<String, YYPhotoAlbum> albumMap = new LinkedHashMap<>();

        try {
            // Image columns follow IMAGE_PROJECTION: 0 is the id, 2 the data path, 4 the bucket id
            // and 5 the bucket name.
            if (c != null) {
                while (c.moveToNext()) {
                    photoId = c.getString(0);
                    photoPath = c.getString(2);
                    bucketId = c.getString(4);
                    bucketName = c.getString(5);

                    // Images also have to pass BitmapUtil.isInvalidImage; videos skip that check.
                    if (!VideoFileUtils.isFileExists(photoPath) || isExcludedPath(photoPath) || BitmapUtil.isInvalidImage(photoPath)) {
                        continue;
                    }

                    // Integer.valueOf throws on a non-numeric id, which ends the scan, but the
                    // finally block still closes both cursors.
                    YYMediaItem photo = new YYMediaItem(Integer.valueOf(photoId), 0L, photoPath);
                    //将所有的图片都放到一个list中
                    result.add(photo);

                    totalAlbum.addPhotoItem(photo);
                    // The first kept item becomes the combined album's image path. Images are read
                    // first and newest first, so this is the newest image, or the newest video
                    // when no image is kept.
                    if (TextUtils.isEmpty(totalAlbum.getImageFilePath())) {
                        totalAlbum.setImageFilePath(photo.getMediaPath());
                    }

                    // Albums are keyed by bucket id rather than name, so two folders with the same
                    // name stay separate, while images and videos in one bucket share an album.
                    photoAlbum = albumMap.get(bucketId);
                    if (photoAlbum == null) {
                        photoAlbum = new YYPhotoAlbum(bucketName, photoPath);
                        photoAlbum.setPath(new File(photoPath).getParent());
                        albumMap.put(bucketId, photoAlbum);
                    }
                    photoAlbum.addPhotoItem(photo);
                }
            }

            if (c2 != null) {
                while (c2.moveToNext()) {
                    photoId = c2.getString(0);
                    photoPath = c2.getString(2);
                    // Video indices shift down by one because VIDEO_PROJECTION has no orientation
                    // column: 3 is the bucket id and 4 the bucket name.
                    bucketId = c2.getString(3);
                    bucketName = c2.getString(4);

                    if (!VideoFileUtils.isFileExists(photoPath) || isExcludedPath(photoPath)) {
                        continue;
                    }

                    // Videos pass 1L as the second argument where images pass 0L.
                    YYMediaItem video = new YYMediaItem(Integer.valueOf(photoId), 1L, photoPath);
                    result.add(video);

                    totalAlbum.addPhotoItem(video);
                    if (TextUtils.isEmpty(totalAlbum.getImageFilePath())) {
                        totalAlbum.setImageFilePath(video.getMediaPath());
                    }

                    photoAlbum = albumMap.get(bucketId);
                    if (photoAlbum == null) {
                        photoAlbum = new YYPhotoAlbum(bucketName, photoPath);
                        photoAlbum.setPath(new File(photoPath).getParent());
                        albumMap.put(bucketId, photoAlbum);
                    }
                    photoAlbum.addPhotoItem(video);
                }
            }
        } finally {
            // Closed in finally so that an exception while reading still releases both cursors.
            if (c != null) {
                c.close();
            }
            if (c2 != null) {
                c2.close();
            }
        }

        //将所有图片的列表，作为显示在第一的相册列表
        totalAlbum.setPath(null);
        // The combined album's path is cleared because it spans many folders, and it is added
        // first; DiyFragment.showAlbumList relies on index 0 being this album.
        albums.add(totalAlbum);

        // LinkedHashMap keeps buckets in first-seen order; images from buckets A, B, A give album
        // A and then album B.
        albums.addAll(albumMap.values());

        // Called even when nothing was kept, and then the list holds only the empty combined
        // album.
        listener.onAlbumsLoaded(albums);
    }

    /**
     * Receives the finished list off the main thread, so UI work must switch threads.
     */
    public interface AlbumsLoadedListener {
        void onAlbumsLoaded(List<YYPhotoAlbum> albums);
    }
}
