/*
 * Builds the intro screen. The fragment's whole view is a pager, and four slide fragments are
 * handed to a pager adapter in the order they are swiped, first to last. The action bar title is
 * set here each time the view is created.
 */
package com.valnetra.androidecommerce.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.adapters.ViewPagerCustomAdapter;

/**
 * The drawer's Intro: the intro slides one after another in a pager.
 */
public class Intro extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_intro, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.actionIntro));
        // The child fragment manager owns the slides, since they live inside this fragment rather
        // than in the activity.
        ViewPagerCustomAdapter adapter = new ViewPagerCustomAdapter(getChildFragmentManager());
        adapter.addFragment(new Intro_Slide_2(), "");
        adapter.addFragment(new Intro_Slide_3(), "");
        adapter.addFragment(new Intro_Slide_4(), "");
        adapter.addFragment(new Intro_Slide_5(), "");
        pager.setAdapter(adapter);
        return pager;
    }
}
