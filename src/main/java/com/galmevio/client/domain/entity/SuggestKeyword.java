package com.galmevio.client.domain.entity;

import java.io.Serializable;

public class SuggestKeyword implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
