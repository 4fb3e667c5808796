package com.android.ring.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nordedor.xiu.R;

/**
 * 铃声 tab of the category screens: hosts the ring category list of one parent column (0 = the
 * top-level ring columns).
 */
public class RingHomeFragment extends Fragment {

    public static RingHomeFragment newInstance(int columnsId) {
        RingHomeFragment fragment = new RingHomeFragment();
        Bundle args = new Bundle();
        args.putInt("data_pcolumns_id", columnsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.fl_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentByTag("ring_category") == null) {
            int columnsId = getArguments() != null ? getArguments().getInt("data_pcolumns_id") : 0;
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), RingCategoryFragment.newInstance(columnsId, "铃声"), "ring_category")
                    .commitAllowingStateLoss();
        }
    }
}
