package contract;

import com.galmevio.client.domain.entity.SuggestKeyword;
import com.jess.arms.mvp.IView;

import java.util.List;

/** The ring search screen: shows the server's suggestions for a typed word. */
public interface RingSearchView extends IView {
    void showSuggestions(String word, List<SuggestKeyword> list);
}
