package app.parse.watermark;

import com.android.dmbz.xiu.parse.Platform;

class SupportedPlatforms {
    /**
     * Order sets priority, because PlatformMatcher returns the first platform whose domain
     * matches.
     */
    public static final Platform[] PLATFORMS = {
            Platform.DOUYIN,
            Platform.KUAISHOU,
            Platform.XIGUA
    };
}
