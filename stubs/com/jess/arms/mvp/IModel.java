package com.jess.arms.mvp;

/** Stand-in for MVPArms' IModel: the data side of an MVP pair. */
public interface IModel {
    void onDestroy();
}
