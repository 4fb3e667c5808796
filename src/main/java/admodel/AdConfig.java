package admodel;

/**
 * One entry of an ad waterfall: the platform's code, how many ads to ask for, the platform
 * (EnumAdType value) and the slot (EnumAdShowType value), and the slot's server switches.
 */
public class AdConfig {
    private final String codeId;
    private final int adCount;
    // Requested size; -1 lets the loader use its own.
    private final int width;
    private final int height;
    private final int adType;
    private final int showType;
    // show_confirm: ask before an ad starts a download (dialog frame).
    private final boolean useDialogFrame;
    // show_custom: the slot's own (custom-rendered) style.
    private final boolean showCustom;

    public AdConfig(String codeId, int adCount, int width, int adType, int showType, int height,
                    boolean useDialogFrame, boolean showCustom) {
        this.codeId = codeId;
        this.adCount = adCount;
        this.width = width;
        this.adType = adType;
        this.showType = showType;
        this.height = height;
        this.useDialogFrame = useDialogFrame;
        this.showCustom = showCustom;
    }

    public AdConfig(String codeId, int adCount, int width, int adType, int showType, int height,
                    boolean useDialogFrame) {
        this(codeId, adCount, width, adType, showType, height, useDialogFrame, false);
    }

    public String getCodeId() {
        return codeId;
    }

    public String getAdCode() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdType() {
        return adType;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isUseDialogFrame() {
        return useDialogFrame;
    }
}
