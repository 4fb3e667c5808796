package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

/**
 * How often videos of a category were used on one day; cp_id hashes the day and the category.
 */
public class CategoryCount implements Serializable {
    private int cp_id;
    private int category_id;
    private String category;
    private int cp_count;
    private String day;

    public CategoryCount() {
    }

    public CategoryCount(int cp_id, int category_id, String category, int cp_count, String day) {
        this.cp_id = cp_id;
        this.category_id = category_id;
        this.category = category;
        this.cp_count = cp_count;
        this.day = day;
    }

    public int getCp_id() {
        return cp_id;
    }

    public void setCp_id(int cp_id) {
        this.cp_id = cp_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCp_count() {
        return cp_count;
    }

    public void setCp_count(int cp_count) {
        this.cp_count = cp_count;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
