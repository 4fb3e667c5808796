package contract;

import com.jess.arms.mvp.IModel;

/** Model side of a ring list (column or search result). */
public interface RingContractModel extends IModel {
}
