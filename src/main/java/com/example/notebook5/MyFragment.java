/*
 * Inflates fragment_my and registers the fragment itself as the click listener of its my_set and
 * my_use views. onClick switches on the clicked view's id and starts SetActivity or UseActivity
 * with main2activity as the intent's context.
 */
package com.example.notebook5;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * "My" page that NavigateFragment shows in frame1. It is the way to the settings and usage screens.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    Main2Activity main2activity;

    public MyFragment() {
    }

    public MyFragment(Main2Activity main2activity) {
        this.main2activity = main2activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        view.findViewById(R.id.my_set).setOnClickListener(this);
        view.findViewById(R.id.my_use).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each target is started with startActivity, so no result comes back here. A click from
        // any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.my_set:
                startActivity(new Intent(main2activity, SetActivity.class));
                break;
            case R.id.my_use:
                startActivity(new Intent(main2activity, UseActivity.class));
                break;
        }
    }
}
