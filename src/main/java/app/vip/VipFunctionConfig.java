package app.vip;

import app.util.CommonThreadPool;
import app.util.PrefsStore;
import app.util.StringUtils;

import com.galmevio.client.domain.enums.EnumOrderFrom;

/**
 * VIP功能配置管理
 * 配置为逗号分隔的标志串，持久化在本地
 */
public class VipFunctionConfig {

    /**
     * The holder class is initialized only on the first getInstance() call, and Java class
     * initialization runs once, so the shared instance is created lazily and exactly once.
     */
    private static class InstanceHolder {
        private static VipFunctionConfig instance = new VipFunctionConfig();

        static VipFunctionConfig get() {
            return instance;
        }
    }

    public static VipFunctionConfig getInstance() {
        return InstanceHolder.get();
    }

    private String config; // VIP功能位图字符串

    /**
     * Nothing assigns config before this check, so the stored value is always loaded here.
     */
    public VipFunctionConfig() {
        if (config == null || config.isEmpty()) {
            config = PrefsStore.getInstance().getString("vip_function_config");
        }
    }

    /**
     * 保存配置到本地
     */
    private void saveConfig() {
        PrefsStore.getInstance().putString("vip_function_config", config);
    }

    /**
     * 检查指定来源的功能是否启用
     * 无论配置内容如何，当前总是返回true
     * @param orderFrom 来源类型（EnumOrderFrom的值）
     * @return 总是true
     */
    public boolean isOrderFromEnabled(int orderFrom) {
        if (config == null || config.isEmpty()) return true;
        // Sources that are not listed keep index 100.
        int index = 100;
        if (orderFrom == EnumOrderFrom.设壁纸.getValue()) {
            index = 1;
        } else if (orderFrom == EnumOrderFrom.保存本地.getValue()) {
            index = 2;
        } else if (orderFrom == EnumOrderFrom.设锁屏.getValue()) {
            index = 3;
        } else if (orderFrom == EnumOrderFrom.设来电秀.getValue()) {
            index = 4;
        } else if (orderFrom == EnumOrderFrom.设微信QQ皮肤.getValue()) {
            index = 5;
        } else if (orderFrom == EnumOrderFrom.设充电视频.getValue()) {
            index = 6;
        }
        if (index <= 0 || !StringUtils.isNonBlank(config)) return true;
        String[] items = config.split(",");
        if (index > items.length) return true;
        if ("1".equals(items[index - 1])) return true;
        return true;
    }

    /**
     * 检查指定功能位是否为1
     * @param functionId 功能ID（1-based）
     * @return true=该位为1，false=其他
     */
    public boolean isFunctionEnabled(int functionId) {
        // Flags are 1-based. With config "1,0,1", functionId 2 reads items[1], which is "0", so
        // the result is false. Ids past the end, or zero or below, give false.
        if (config == null || config.isEmpty() || functionId <= 0) return false;
        if (!StringUtils.isNonBlank(config)) return false;
        String[] items = config.split(",");
        if (functionId > items.length) return false;
        return "1".equals(items[functionId - 1]);
    }

    /**
     * 设置配置并异步持久化
     * @param newConfig 位图字符串，为null时从本地重新读取
     */
    public void setConfig(String newConfig) {
        if (newConfig != null) {
            // The in-memory value changes at once, but the preference write runs later on the
            // pool, so a direct read of the store right after this call may still return the old
            // value.
            config = newConfig;
            // 异步保存到本地
            CommonThreadPool.getInstance().execute(() -> saveConfig());
        } else {
            config = PrefsStore.getInstance().getString("vip_function_config");
        }
    }
}
