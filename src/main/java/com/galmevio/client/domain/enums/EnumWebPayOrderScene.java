package com.galmevio.client.domain.enums;

public enum EnumWebPayOrderScene {
    运营商支付失败(1),
    订购互联网主套餐(2),
    取消订购(3),
    取消运营商支付(4),
    取消互联网主套餐支付(5),
    多选套餐(6),
    浮动订购入口(7),
    会员中心(8),
    取消多选套餐(9),
    详情页套餐入口(10),
    冷启动订购入口(11);

    private final int value;

    EnumWebPayOrderScene(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
