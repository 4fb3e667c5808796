/*
 * Model contract for video selection; it adds nothing beyond IModel.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;

import com.jess.arms.mvp.IModel;

public interface SelectVideoContract extends IModel {
}
