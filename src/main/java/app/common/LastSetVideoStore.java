/*
 * Persists a single Video as an encoded JSON text file in the app's private files directory, so
 * the last applied video can be read back later. The constructor builds the path once, and all
 * three operations share it. Saving serializes with fastjson and then encodes with StringCodec;
 * reading reverses those two steps; clearing deletes the file. Every operation catches any
 * Throwable, so callers get null or a silent no-op instead of an exception.
 */
package app.common;

import com.alibaba.fastjson.JSON;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;

import java.io.File;

import common.StringCodec;

import app.util.FileUtils;
import text.StringUtils;
import app.util.VideoFileUtils;

/**
 * 最近一次设置的视频信息的本地存储类。
 * <p>
 * 视频信息（{@link Video}）保存在应用私有目录 {@code files/last_set_video.log}。
 * </p>
 * <ul>
 *   <li>读取时先解码（{@link StringCodec#decode(String)}）再 JSON 反序列化；</li>
 *   <li>保存时先 JSON 序列化再编码（{@link StringCodec#encode(String)}）；</li>
 *   <li>清除时删除 {@code .log} 文件即可（{@link VideoFileUtils#deleteRecursively(File)}）。</li>
 * </ul>
 */
public class LastSetVideoStore {

    /**
     * Stays null if building it in the constructor threw; later calls then fail inside their own
     * try blocks.
     */
    private String logPath;

    public LastSetVideoStore() {
        try {
            logPath = GlobalApp.getAppContext().getFilesDir() + File.separator + "last_set_video.log";
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 清除本地保存的视频信息
     */
    public void clearLog() {
        try {
            if (VideoFileUtils.isFileExists(logPath)) {
                File file = new File(logPath);
                VideoFileUtils.deleteRecursively(file);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 依据文件中保存的内容读取最后一次设置壁纸的视频信息
     *
     * @return 视频信息，读取失败返回null
     */
    public Video readLastVideo() {
        // Returns null when the file is absent, when its text is blank, or when decoding or
        // parsing throws.
        try {
            if (!VideoFileUtils.isFileExists(logPath))
                return null;

            Video video = null;
            File file = new File(logPath);
            String encoded = FileUtils.readFileText(file);
            if (StringUtils.isNonBlank(encoded)) {
                String json = StringCodec.decode(encoded);
                video = JSON.parseObject(json, Video.class);
            }
            return video;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存每次设置壁纸的视频信息
     *
     * @param video 视频
     */
    public void saveLastVideo(Video video) {
        // 转码保存
        try {
            // Each save replaces the whole file content, so only the most recent video is kept.
            File file = new File(logPath);
            if (!file.exists()) {
                file.createNewFile();
                file.setReadable(true);
            }
            String jsonStr = JSON.toJSONString(video);
            String encodedStr = StringCodec.encode(jsonStr);
            FileUtils.writeString(encodedStr, file);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
