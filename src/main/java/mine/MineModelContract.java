/*
 * Marker model contract for the mine screen; it declares nothing beyond IModel.
 */
package mine;

import com.jess.arms.mvp.IModel;

public interface MineModelContract extends IModel {
}
