package app.recommend;

import androidx.room.TypeConverter;

import com.android.dmbz.xiu.model.entity.Video;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room 类型转换器
 * 用于将 List<Video> 序列化为 JSON 字符串存储，或从 JSON 反序列化
 */
public class VideoListConverter {

    @TypeConverter
    public static String videoListToJson(List<Video> videos) {
        Gson gson = new Gson();
        return gson.toJson(videos);
    }

    @TypeConverter
    public static List<Video> jsonToVideoList(String json) {
        Type videoListType = new TypeToken<List<Video>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, videoListType);
    }
}
