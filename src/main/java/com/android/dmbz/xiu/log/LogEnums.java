package com.android.dmbz.xiu.log;

/**
 * Codes sent with operation logs. Several callers send ordinal(), so the declaration order of
 * SET_STATE and TAB_OPERATE is part of the log format; SET_STATE keeps ordinal equal to its code.
 */
public class LogEnums {

    /** Outcome of a set action. */
    public enum SET_STATE {
        UN_SETTING(0),
        SETTING_SUCCESS(1),
        SETTING_FAILED(2),
        BREAK_SETTING(3);

        private final int code;

        SET_STATE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public int getValue() {
            return code;
        }

        /** The state with this code; UN_SETTING when none matches. */
        public static SET_STATE fromValue(int code) {
            for (SET_STATE state : values()) {
                if (state.code == code) {
                    return state;
                }
            }
            return UN_SETTING;
        }

        public static SET_STATE of(int code) {
            return fromValue(code);
        }
    }

    /** What a set action targets. */
    public enum SET_TAB {
        SET_VIDEO,
        SET_WALL_PAPER,
        SET_RING,
        SET_LOCK_SCREEN,
        SET_WE_CHAT,
        SET_CHARGE_VIDEO,
        SET_WALLPAPER_AUTO,
        SET_WE_CHAT_SKIN,
        SET_QQ_SKIN,
        DOWNLOAD_LOCAL,
        SET_VRBT,
        SET_WECHAT_GROUP,
        SET_NICK_NAME,
        SET_TEXT_LOCK_SCREEN
    }

    /** Operation on a tab or detail page; sent as ordinal(). */
    public enum TAB_OPERATE {
        ACCESS,
        PLAYER,
        PREVIEW,
        SHARE,
        COLLECTION,
        CANCEL_COLLECTION,
        CHANGE_MUSIC,
        SET_VIDEO_TA,
        PREVIEW_SET_VIDEO,
        DETAIL_SET_VIDEO,
        SET_RING,
        WALL_PAPER,
        LOCK_WALL_PAPER,
        SET_WE_CHAT_SKIN,
        SET_QQ_SKIN,
        SET_CHARGE_VIDEO,
        SET_WALLPAPER_AUTO,
        SET_VRBT
    }

    /** Personalized-recommendation operations. */
    public enum PERSONALIZED_OP_TYPE {
        开启个性化推荐(1),
        关闭个性化推荐(2),
        展示年龄段选择页面(3),
        选择年龄段(4),
        选择性别(5),
        跳过年龄段选择页面(6),
        展示分类内容推荐页面(7),
        分类内容推荐页面立即推荐(8),
        关闭分类内容推荐页面(9),
        详情页展示分类内容推荐页面(10),
        详情页展示分类内容推荐页面立即推荐(11),
        关闭详情页分类内容推荐页面(12),
        展示分类内容推荐引导弹窗(13),
        点击分类内容推荐引导内查看更多(14),
        关闭分类内容推荐引导弹窗(15);

        private final int value;

        PERSONALIZED_OP_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public int getCode() {
            return value;
        }

        public int getType() {
            return value;
        }
    }

    /** A/B test log operations. */
    public enum AB_TEST_OP_TYPE {
        SHOW(1),
        CLICK(2);

        private final int value;

        AB_TEST_OP_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
