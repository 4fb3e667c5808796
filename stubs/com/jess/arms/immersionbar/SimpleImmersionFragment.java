package com.jess.arms.immersionbar;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Stand-in for ImmersionBar's SimpleImmersionFragment: runs initImmersionBar once the activity exists. */
public abstract class SimpleImmersionFragment extends Fragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    public abstract void initImmersionBar();
}
