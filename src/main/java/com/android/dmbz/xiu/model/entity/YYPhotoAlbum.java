package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YYPhotoAlbum implements Serializable {
    private String name;
    private String image_file_path;
    private boolean current_choice;
    private List<YYMediaItem> photo_list;
    private boolean total;
    private boolean video;
    private String path;

    public YYPhotoAlbum(String name, String image_file_path) {
        this.name = name;
        this.image_file_path = image_file_path;
    }

    public YYPhotoAlbum() {
    }

    public void addPhotoItem(YYMediaItem item) {
        if (photo_list == null) {
            photo_list = new ArrayList<>();
        }
        photo_list.add(item);
    }

    public String getImageFilePath() {
        return image_file_path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<YYMediaItem> getPhotoList() {
        return photo_list;
    }

    public boolean isVideo() {
        return video;
    }

    public void setCurrentChoice(boolean current_choice) {
        this.current_choice = current_choice;
    }

    public void setImageFilePath(String image_file_path) {
        this.image_file_path = image_file_path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTotal(boolean total) {
        this.total = total;
    }
}
