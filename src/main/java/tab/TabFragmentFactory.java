package tab;

import androidx.fragment.app.Fragment;

import com.android.dmbz.xiu.model.entity.ItabData;

/**
 * Makes the page fragment for a tab (position, id, title, tab data).
 * The slot goes by several names; a call to one name reaches the next name down the chain unless
 * the receiver overrides it.
 */
public interface TabFragmentFactory {

    default Fragment createFragment(int position, int id, String title, ItabData data) {
        return createTabFragment(position, id, title, data);
    }

    default Fragment createTabFragment(int position, int id, String title, ItabData data) {
        return initFragment(position, id, title, data);
    }

    default Fragment initFragment(int position, int id, String title, ItabData data) {
        return createPageFragment(position, id, title, data);
    }

    default Fragment createPageFragment(int position, int id, String title, ItabData data) {
        return null;
    }
}
