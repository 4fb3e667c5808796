package com.android.dmbz.xiu.model.entity;

/**
 * One tab of a TabScrollView: its id, title and a second id the tab's page reads (kind, parent).
 */
public interface ItabData {

    int getId();

    String getName();

    int getOtherId();
}
