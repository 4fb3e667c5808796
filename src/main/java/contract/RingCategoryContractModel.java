package contract;

import com.jess.arms.mvp.IModel;

/** Model side of the ring category screen. */
public interface RingCategoryContractModel extends IModel {
}
