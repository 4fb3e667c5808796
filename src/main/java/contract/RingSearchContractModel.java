package contract;

import com.jess.arms.mvp.IModel;

/** Model side of the ring search screen. */
public interface RingSearchContractModel extends IModel {
}
