package com.android.dmbz.xiu.model.entity;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import android.text.TextUtils;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class Video implements Serializable, Cloneable {
    private static final AtomicLong NEXT_ITEM_ID = new AtomicLong();
    private boolean advertis;
    private boolean change_music;
    private Boolean vip_user = false;   // read unboxed by CreatorInfoActivity, null-checked by others
    private boolean has_shown_ad;
    private int related_id;
    private String video_id;
    private int source;
    private String name;
    private long time;
    private String dir_path;
    private String audio_url;
    private String aac_url;
    private String dir_name;
    private String video_url;
    private String video_overlay_url;
    private String m3u8_url;
    private String local_url;
    private int type;
    private String cover;
    private String media_id;
    private int id;
    private boolean has_recommend;
    private int duration;
    private String creator;
    private int category_id;
    private String category;
    private int position;
    private boolean from_draft;
    private String creator_avatar;
    private String mould_id;
    private String download_url;
    private int play_duration;
    private int biz_type;
    private int notify_msg_id;
    private int guide_type;
    private int guide_video_id;
    private int video_type;
    private int repeat_count;
    private int complete_play_count;
    private boolean recommend;
    private int compilation_id;
    private boolean interactive;
    private List<String> img_list;
    private boolean avatar;
    private boolean gravity;
    private transient TTFeedAd ad;
    private transient TTFeedAd tt_feed_ad;
    private transient NativeUnifiedADData gdt_feed_ad;
    private transient KsNativeAd ks_feed_ad;
    private int check_result;
    private String unqualify_reason;
    private String play_count;
    private String like_count;
    private String contact_name;
    private int rank_id;
    private boolean ad_video;
    private String cover_stand;
    private int list_show_type;
    private boolean has_hd_res;
    private int show_type;
    private String rank_list_url;
    private String rank_name;
    private String rank_cover_url;
    private boolean hotspot;
    private int hotspot_id;
    private boolean mulit;
    private String image_num;
    private String time_name;
    private List<Category> columns_list;
    private boolean compilation;
    private boolean columns;
    private String cover_webp;
    private List<CompilationInfo> compilation_infos;
    private boolean is_collect;
    private int production_type;
    private boolean vip_exclusive;
    private transient long item_id;
    private String video_code;
    private int detail_show_type;
    private TemplateInfo create_template_info;
    private ThemeInfo subject_info;
    private String rec_flag;
    private List<String> time_wp_list;
    private List<String> convert_img_list;
    private transient TTDrawFeedAd tt_draw_feed_ad;
    private transient KsDrawAd ks_draw_ad;
    private List<String> pyq_wp_list;
    private int width;
    private int height;
    private boolean adjust;
    private String topic_name;
    private String topic_desc;
    private int topic_partake_count;
    private int topic_id;
    private String share_url;
    private boolean show_wallpaper;
    private String mould_name;
    private String mould_source_url;
    private int mould_img_count;
    private int rank_config_id;
    private int rank_sort;
    private String rank_hot;
    private String compilation_name;
    private boolean using_hd_res;
    private boolean similar_show;
    private boolean show_vip_exclusive;
    private String topic;
    private String hotspot_name;
    private boolean random_video;
    private boolean recommend_video;
    private int phone_id;
    private String creator_desc;
    private String res_id;
    private String cover_gif;
    private List<String> convert_video_list;
    private String gravity_zip_url;
    private String tag_name;

    public Video() {
    }

    public Video(int id, String name, String creator, String cover, String videoUrl, long time, int source) {
        this.id = id;
        this.name = name;
        this.creator = creator;
        this.cover = cover;
        this.cover_stand = cover;
        this.video_url = videoUrl;
        this.time = time;
        this.source = source;
    }

    public Video(int id, String name, String creator, String cover, String videoUrl, long time, int source, int type) {
        this(id, name, creator, cover, videoUrl, time, source);
        this.type = type;
    }

    public Video(int id, String localUrl, int position, int source) {
        this.id = id;
        this.local_url = localUrl;
        this.position = position;
        this.source = source;
    }

    public Video(TTFeedAd ad) {
        this.tt_feed_ad = ad;
        this.ad = ad;
        this.advertis = true;
    }

    public Video(NativeUnifiedADData ad) {
        this.gdt_feed_ad = ad;
        this.advertis = true;
    }

    public Video(KsNativeAd ad) {
        this.ks_feed_ad = ad;
        this.advertis = true;
    }

    public Video(TTDrawFeedAd ad) {
        this.tt_draw_feed_ad = ad;
        this.advertis = true;
    }

    public Video(KsDrawAd ad) {
        this.ks_draw_ad = ad;
        this.advertis = true;
    }

    public Video(MouldInfo info, int source) {
        this.mould_id = info.getId();
        this.mould_name = info.getName();
        this.name = info.getName();
        this.cover = info.getCoverUrl();
        this.cover_stand = info.getImageUrl();
        this.mould_img_count = info.getImgCount();
        this.source = source;
    }

    public Video(ProductionInfo info, int relatedId) {
        this.id = info.getId();
        this.name = info.getName();
        this.cover = info.getCover();
        this.video_url = info.getVideoUrl();
        this.media_id = info.getMediaId();
        this.related_id = relatedId;
    }

    public void addCompletePlayCount() {
        complete_play_count++;
    }

    // Resource type of the logs: 2 for a picture, 1 for a video.
    public int gainResourceType() {
        return type == EnumCollectQueryType.图片.getValue() ? 2 : 1;
    }

    public String getAacUrl() {
        return aac_url;
    }

    public TTFeedAd getAd() {
        return ad;
    }

    public String getAudioUrl() {
        return audio_url;
    }

    public int getBizType() {
        return biz_type;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryId() {
        return category_id;
    }

    public int getCheckResult() {
        return check_result;
    }

    public List<Category> getColumnsList() {
        return columns_list;
    }

    public int getCompilationId() {
        return compilation_id;
    }

    public List<CompilationInfo> getCompilationInfos() {
        return compilation_infos;
    }

    public String getCompilationName() {
        return compilation_name;
    }

    public int getCompletePlayCount() {
        return complete_play_count;
    }

    public String getContactName() {
        return contact_name;
    }

    public List<String> getConvertImgList() {
        return convert_img_list;
    }

    public List<String> getConvertVideoList() {
        return convert_video_list;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverGif() {
        return cover_gif;
    }

    public String getCoverStand() {
        return cover_stand;
    }

    public String getCoverWebp() {
        return cover_webp;
    }

    public TemplateInfo getCreateTemplateInfo() {
        return create_template_info;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorAvatar() {
        return creator_avatar;
    }

    public String getCreatorDesc() {
        return creator_desc;
    }

    public int getDetailShowType() {
        return detail_show_type;
    }

    public String getDirName() {
        return dir_name;
    }

    public String getDirPath() {
        return dir_path;
    }

    public String getDownloadUrl() {
        return download_url;
    }

    public int getDuration() {
        return duration;
    }

    public NativeUnifiedADData getGdtFeedAd() {
        return gdt_feed_ad;
    }

    public String getGravityZipUrl() {
        return gravity_zip_url;
    }

    public int getGuideType() {
        return guide_type;
    }

    public int getGuideVideoId() {
        return guide_video_id;
    }

    public int getHeight() {
        return height;
    }

    public int getHotspotId() {
        return hotspot_id;
    }

    public String getHotspotName() {
        return hotspot_name;
    }

    public int getId() {
        return id;
    }

    public String getImageNum() {
        return image_num;
    }

    public List<String> getImgList() {
        return img_list;
    }

    public boolean getIsCollect() {
        return is_collect;
    }

    public long getItemId() {
        // each video object gets its own id on first ask: the pagers use it as their stable id
        if (item_id == 0) item_id = NEXT_ITEM_ID.incrementAndGet();
        return item_id;
    }

    public KsDrawAd getKsDrawAd() {
        return ks_draw_ad;
    }

    public void setKsDrawAd(KsDrawAd ks_draw_ad) {
        this.ks_draw_ad = ks_draw_ad;
    }

    public KsNativeAd getKsFeedAd() {
        return ks_feed_ad;
    }

    public String getLikeCount() {
        return like_count;
    }

    public int getListShowType() {
        return list_show_type;
    }

    public String getLocalUrl() {
        return local_url;
    }

    public String getMediaId() {
        return media_id;
    }

    public String getMouldId() {
        return mould_id;
    }

    public int getMouldImgCount() {
        return mould_img_count;
    }

    public String getMouldName() {
        return mould_name;
    }

    public String getMouldSourceUrl() {
        return mould_source_url;
    }

    public String getName() {
        return name;
    }

    public int getNotifyMsgId() {
        return notify_msg_id;
    }

    public int getPhoneId() {
        return phone_id;
    }

    public String getPlayCount() {
        return play_count;
    }

    public int getPlayDuration() {
        return play_duration;
    }

    public int getPosition() {
        return position;
    }

    public int getProductionType() {
        return production_type;
    }

    public List<String> getPyqWpList() {
        return pyq_wp_list;
    }

    public int getRankConfigId() {
        return rank_config_id;
    }

    public String getRankCoverUrl() {
        return rank_cover_url;
    }

    public String getRankHot() {
        return rank_hot;
    }

    public int getRankId() {
        return rank_id;
    }

    public String getRankListUrl() {
        return rank_list_url;
    }

    public String getRankName() {
        return rank_name;
    }

    public int getRankSort() {
        return rank_sort;
    }

    public String getRecFlag() {
        return rec_flag;
    }

    public int getRelatedId() {
        return related_id;
    }

    public int getRepeatCount() {
        return repeat_count;
    }

    public String getResId() {
        return res_id;
    }

    public String getShareUrl() {
        return share_url;
    }

    public int getShowType() {
        return show_type;
    }

    public int getSource() {
        return source;
    }

    public ThemeInfo getSubjectInfo() {
        return subject_info;
    }

    public long getTime() {
        return time;
    }

    public List<String> getTimeWpList() {
        return time_wp_list;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicDesc() {
        return topic_desc;
    }

    public int getTopicId() {
        return topic_id;
    }

    public String getTopicName() {
        return topic_name;
    }

    public int getTopicPartakeCount() {
        return topic_partake_count;
    }

    public TTDrawFeedAd getTtDrawFeedAd() {
        return tt_draw_feed_ad;
    }

    public void setTtDrawFeedAd(TTDrawFeedAd tt_draw_feed_ad) {
        this.tt_draw_feed_ad = tt_draw_feed_ad;
    }

    public TTFeedAd getTtFeedAd() {
        return tt_feed_ad;
    }

    public int getType() {
        return type;
    }

    public String getUnqualifyReason() {
        return unqualify_reason;
    }

    public String getVideoCode() {
        return video_code;
    }

    public String getVideoId() {
        return video_id;
    }

    public String getVideoOverlayUrl() {
        return video_overlay_url;
    }

    public int getVideoType() {
        return video_type;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public int getWidth() {
        return width;
    }

    // Play count as shown: "0" when unknown, ten thousand and up as "1.2w"; text already abbreviated stays.
    public String handlePlayCount() {
        if (TextUtils.isEmpty(play_count) || play_count.trim().isEmpty()) {
            return "0";
        }
        try {
            long count = Long.parseLong(play_count.trim());
            if (count < 10000) {
                return String.valueOf(count);
            }
            long tenths = count / 1000;
            return tenths % 10 == 0 ? (tenths / 10) + "w" : (tenths / 10) + "." + (tenths % 10) + "w";
        } catch (NumberFormatException e) {
            return play_count;
        }
    }

    // The URL a feed plays: a created video's local file while it exists, else the stream getM3u8Url picks.
    // tabType stands in for a video without a source.
    public String handlePlayUrl(int tabType) {
        int from = source == 0 ? tabType : source;
        if (from == EnumTabType.创作.getValue() && !TextUtils.isEmpty(local_url) && new File(local_url).exists()) {
            return local_url;
        }
        return getM3u8Url();
    }

    public boolean hasChangeMusic() {
        return change_music;
    }

    public boolean hasShownAd() {
        return has_shown_ad;
    }

    public void increaseRepeatCount() {
        repeat_count++;
    }

    public boolean isAdVideo() {
        return ad_video;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public boolean isAdvertis() {
        return advertis;
    }

    public boolean isAvatar() {
        return avatar;
    }

    public boolean isColumns() {
        return columns;
    }

    public boolean isCompilation() {
        return compilation;
    }

    public boolean isFromDraft() {
        return from_draft;
    }

    public boolean isGravity() {
        return gravity;
    }

    public boolean isHasHdRes() {
        return has_hd_res;
    }

    public boolean isHasRecommend() {
        return has_recommend;
    }

    public boolean isHotspot() {
        return hotspot;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isMulit() {
        return mulit;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isShowVipExclusive() {
        return show_vip_exclusive;
    }

    public boolean isShowWallpaper() {
        return show_wallpaper;
    }

    public boolean isSimilarShow() {
        return similar_show;
    }

    public boolean isUsingHdRes() {
        return using_hd_res;
    }

    public boolean isVipExclusive() {
        return vip_exclusive;
    }

    public Boolean isVipUser() {
        return vip_user;
    }

    public void setVipUser(Boolean vip_user) {
        this.vip_user = vip_user;
    }

    // Points the video at the given file, which the editor plays when there is no overlay URL.
    public void renameFile(String path) {
        this.local_url = path;
    }

    public void setAacUrl(String aac_url) {
        this.aac_url = aac_url;
    }

    public void setAudioUrl(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setChangeMusic(boolean change_music) {
        this.change_music = change_music;
    }

    public void setCheckResult(int check_result) {
        this.check_result = check_result;
    }

    public void setContactName(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverStand(String cover_stand) {
        this.cover_stand = cover_stand;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorAvatar(String creator_avatar) {
        this.creator_avatar = creator_avatar;
    }

    public void setDetailShowType(int detail_show_type) {
        this.detail_show_type = detail_show_type;
    }

    public void setDirName(String dir_name) {
        this.dir_name = dir_name;
    }

    public void setDirPath(String dir_path) {
        this.dir_path = dir_path;
    }

    public void setDownloadUrl(String download_url) {
        this.download_url = download_url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHasShownAd(boolean has_shown_ad) {
        this.has_shown_ad = has_shown_ad;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCollect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public void setLikeCount(String like_count) {
        this.like_count = like_count;
    }

    public void setLocalUrl(String local_url) {
        this.local_url = local_url;
    }

    public void setM3u8Url(String m3u8_url) {
        this.m3u8_url = m3u8_url;
    }

    public void setMediaId(String media_id) {
        this.media_id = media_id;
    }

    public void setMouldId(String mould_id) {
        this.mould_id = mould_id;
    }

    public void setMouldName(String mould_name) {
        this.mould_name = mould_name;
    }

    public void setMouldSourceUrl(String mould_source_url) {
        this.mould_source_url = mould_source_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneId(int phone_id) {
        this.phone_id = phone_id;
    }

    public void setPlayDuration(int play_duration) {
        this.play_duration = play_duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProductionType(int production_type) {
        this.production_type = production_type;
    }

    public void setRandomVideo(boolean random_video) {
        this.random_video = random_video;
    }

    public void setRecommendVideo(boolean recommend_video) {
        this.recommend_video = recommend_video;
    }

    public void setRelatedId(int related_id) {
        this.related_id = related_id;
    }

    public void setShowWallpaper(boolean show_wallpaper) {
        this.show_wallpaper = show_wallpaper;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeName(String time_name) {
        this.time_name = time_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoCode(String video_code) {
        this.video_code = video_code;
    }

    public void setVideoOverlayUrl(String video_overlay_url) {
        this.video_overlay_url = video_overlay_url;
    }

    public void setVideoType(int video_type) {
        this.video_type = video_type;
    }

    public void setVideoUrl(String video_url) {
        this.video_url = video_url;
    }

    public void setVipExclusive(boolean vip_exclusive) {
        this.vip_exclusive = vip_exclusive;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    // A play began (first frame shown): counts it in the play count; an abbreviated count ("1.2w") stays.
    public void startPlay() {
        try {
            play_count = String.valueOf(TextUtils.isEmpty(play_count) ? 1 : Long.parseLong(play_count.trim()) + 1);
        } catch (NumberFormatException ignored) {
        }
    }

    public void setTimeWpList(List<String> timeWpList) {
        this.time_wp_list = timeWpList;
    }

    // The converted (downloaded) files of a time wallpaper, played by the wallpaper service.
    public void setJsonVideoList(List<String> videoList) {
        this.convert_video_list = videoList;
    }

    public void setJsonImgList(List<String> imgList) {
        this.convert_img_list = imgList;
    }

    // Copies kept as local records (set history, wallpapers, caller shows, works). A copy is another
    // video to the pagers, so it takes its own item id on first ask.
    private Video copy() {
        try {
            Video v = (Video) super.clone();
            v.item_id = 0;
            return v;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public Video clone(int source, long time) {
        Video v = copy();
        v.source = source;
        v.time = time;
        return v;
    }

    // The copy plays the given file: the callers keep the old overlay URL as download URL beforehand.
    public Video clone(String path, int source, long time) {
        Video v = clone(source, time);
        v.video_url = path;
        v.video_overlay_url = path;
        v.m3u8_url = path;
        v.local_url = path;
        return v;
    }

    /** id is the record key (a template type, -8888 for the current wallpaper or a new id). */
    public Video clone(int id, String path, int source, long time) {
        Video v = clone(path, source, time);
        v.id = id;
        return v;
    }

    public Video clone(int id, String path, int source, String name) {
        Video v = clone(id, path, source, time);
        v.name = name;
        return v;
    }

    public boolean isNormal() {
        return !advertis;
    }

    public String getM3u8Url() {
        return using_hd_res || TextUtils.isEmpty(m3u8_url) ? video_url : m3u8_url;
    }

    public String getMusic() {
        return audio_url;
    }

    public String getTagName() {
        return tag_name;
    }

    public void setTagName(String tagName) {
        this.tag_name = tagName;
    }

    public void setHasRecommend(boolean hasRecommend) {
        this.has_recommend = hasRecommend;
    }

    public void setUsingHdRes(boolean usingHdRes) {
        this.using_hd_res = usingHdRes;
    }

    public void resetPlayDuration() {
        play_duration = 0;
    }

    public void resetRepeatCount() {
        repeat_count = 0;
    }

    public void resetCompletePlayCount() {
        complete_play_count = 0;
    }
}
