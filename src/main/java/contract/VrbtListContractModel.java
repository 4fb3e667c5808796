package contract;

import com.jess.arms.mvp.IModel;

/** Model side of the video ring-back tone list. */
public interface VrbtListContractModel extends IModel {
}
