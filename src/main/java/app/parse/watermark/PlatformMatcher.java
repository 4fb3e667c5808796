package app.parse.watermark;

import com.android.dmbz.xiu.parse.Platform;

public class PlatformMatcher {

    /**
     * 检查URL是否匹配指定平台
     */
    private boolean matchesPlatform(String url, Platform platform) {
        // This is a plain substring test, so the domain may appear anywhere in the string,
        // including the query.
        return url.contains(platform.getDomain());
    }

    /**
     * 查找匹配的解析器
     */
    public UrlParser findParser(String shareUrl) {
        // The first match wins, and the result is null when no platform matches.
        for (Platform platform : SupportedPlatforms.PLATFORMS) {
            if (matchesPlatform(shareUrl, platform)) {
                return platform.getParser();
            }
        }
        return null;
    }

    /**
     * 检查是否有支持的平台匹配
     */
    public boolean isSupported(String shareUrl) {
        for (Platform platform : SupportedPlatforms.PLATFORMS) {
            if (matchesPlatform(shareUrl, platform)) {
                return true;
            }
        }
        return false;
    }

}
