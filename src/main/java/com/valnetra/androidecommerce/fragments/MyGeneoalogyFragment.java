/*
 * Shows the genealogy screen by inflating the my_purchase layout and titling the action bar with
 * the my_genealogy string; it loads no data. The host activity must be an AppCompatActivity with a
 * support action bar for the cast and title call to succeed.
 */
package com.valnetra.androidecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetra.androidecommerce.R;

public class MyGeneoalogyFragment extends Fragment {
    public MyGeneoalogyFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_purchase, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.my_genealogy));

        return view;
    }
}
