package com.jess.arms.mvp;

/** Stand-in for MVPArms' IView under the scrambled name some contracts extend. */
public interface d_2 extends IView {
}
