package contract;

import com.jess.arms.mvp.IModel;

/** Model side of the ring home tab. */
public interface RingHomeContractModel extends IModel {
}
