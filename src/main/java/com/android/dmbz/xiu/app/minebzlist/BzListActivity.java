/*
 * Screen that hosts a BzListFragment for one list type, taken from the launching intent's
 * data_type extra. initData passes that value to the fragment as an argument, sets a matching
 * title and places the fragment in the container. The back button in the layout runs the normal
 * back action.
 */
package com.android.dmbz.xiu.app.minebzlist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

import java.util.Objects;

public class BzListActivity extends BaseBzShowActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes any fragment already in the container, so running initData again, for
        // example after recreation, leaves one list fragment instead of stacking them.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new BzListFragment();
        Bundle bundle = new Bundle();
        // The extra is passed through unchanged, including null when it is absent.
        bundle.putString("data_type", getIntent().getStringExtra("data_type"));
        // Objects.equals handles a missing extra. A null or any value other than the two checked
        // strings falls to the last title, so a null extra takes the else branch.
        if (Objects.equals(getIntent().getStringExtra("data_type"), "my_favorite")) {
            tvTitle.setText("\u6211\u7684\u559c\u6b22");
        } else if (Objects.equals(getIntent().getStringExtra("data_type"), "my_download")) {
            tvTitle.setText("\u6211\u7684\u4e0b\u8f7d");
        } else {
            tvTitle.setText("\u6211\u7684\u4f5c\u54c1");
        }
        fragment.setArguments(bundle);
        transaction.replace(com.nordedor.xiu.R.id.fragment_container, fragment);
        // Allowing state loss avoids an exception if this runs after the activity's state was
        // saved, at the cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.nordedor.xiu.R.layout.activity_bz_show;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Only the back button is wired to this method by the binding, so the id check always matches
     * for the clicks it routes.
     */
    @OnClick(com.nordedor.xiu.R.id.iv_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.nordedor.xiu.R.id.iv_back) {
            onBackPressed();
        }
    }
}
