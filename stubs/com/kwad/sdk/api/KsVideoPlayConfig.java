package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig. */
public class KsVideoPlayConfig {
    private boolean videoSoundEnable;
    private boolean showLandscape;

    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }

    public static class Builder {
        private final KsVideoPlayConfig c = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            c.videoSoundEnable = enable;
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            c.showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return c;
        }
    }
}
