package contract;

import com.jess.arms.mvp.IView;

/** The ring home tab. */
public interface RingHomeView extends IView {
}
