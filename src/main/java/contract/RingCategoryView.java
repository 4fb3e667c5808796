package contract;

/** The ring category screen (RingCategoryFragment) as seen by its presenter. */
public interface RingCategoryView extends RingCategoryContractView {
}
