package app.parse.watermark;

import app.parse.callback.ParseCallback;

/**
 * 视频URL解析器接口
 */
public interface UrlParser {
    /**
     * 解析
     * @param callback 解析结果回调
     */
    boolean parse(String shareUrl, ParseCallback callback);
}
