package com.android.ring.mvp.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.ring.mvp.ui.fragment.VrbtPlayFragment;

/**
 * Full-screen video ring-back tone player: hosts VrbtPlayFragment, which pages through the list
 * left in WeakCache under "data_vrbt_list" starting at the "data_index" extra.
 */
public class VrbtPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            VrbtPlayFragment fragment = VrbtPlayFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("data_index", getIntent().getIntExtra("data_index", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
