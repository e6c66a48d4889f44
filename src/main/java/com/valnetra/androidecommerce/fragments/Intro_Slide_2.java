/*
 * Shows the second intro slide by inflating its layout without attaching it to the container, and
 * keeps no state.
 */
package com.valnetra.androidecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetra.androidecommerce.R;

public class Intro_Slide_2 extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_slide_2,container,false);
    }
}
