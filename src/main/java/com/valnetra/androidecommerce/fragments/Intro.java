package com.valnetra.androidecommerce.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetra.androidecommerce.R;

/**
 * The drawer's Intro: the intro slides one after another in a pager.
 */
public class Intro extends Fragment {

    private static final Class<?>[] SLIDES = {Intro_Slide_2.class, Intro_Slide_3.class, Intro_Slide_4.class, Intro_Slide_5.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_intro, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.actionIntro));
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return Fragment.instantiate(getContext(), SLIDES[position].getName());
            }

            @Override
            public int getCount() {
                return SLIDES.length;
            }
        });
        return pager;
    }
}
