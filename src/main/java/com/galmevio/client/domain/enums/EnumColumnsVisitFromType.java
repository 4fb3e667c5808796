package com.galmevio.client.domain.enums;

public enum EnumColumnsVisitFromType {
    热词(1);

    private final int value;

    EnumColumnsVisitFromType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
