package com.android.dmbz.xiu.model.req;

public class SaveVodUploadInfoReq extends BaseReq {
    private int category;
    private String title;
    private String video_id;
    private String pic_url;
    private int effect_type;
    private int effect_id;
    private String octopus_url;
    private String effect_url;
    private String check_code;
    private int template_id;
    private int file_size;

    public SaveVodUploadInfoReq(int category, String video_id, String title, String pic_url, int effect_type, int effect_id, String octopus_url, String effect_url, String check_code, int template_id, int file_size) {
        this.category = category;
        this.title = title;
        this.video_id = video_id;
        this.pic_url = pic_url;
        this.effect_type = effect_type;
        this.effect_id = effect_id;
        this.octopus_url = octopus_url;
        this.effect_url = effect_url;
        this.check_code = check_code;
        this.template_id = template_id;
        this.file_size = file_size;
    }
}
