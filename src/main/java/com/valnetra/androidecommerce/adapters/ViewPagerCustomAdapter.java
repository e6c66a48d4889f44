package com.valnetra.androidecommerce.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valnetra.androidecommerce.fragments.NewProduct;

/**
 * Pages of fragments with their titles, in the order they are added; a TabLayout set up with the
 * pager shows the titles as its tabs. NewProduct's pager adapter under the name its other callers use.
 */
public class ViewPagerCustomAdapter extends NewProduct.ViewPagerAdapter {

    public ViewPagerCustomAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Same as addFrag: pages are appended, so the call order fixes both the page order and the tab
     * order.
     */
    public void addFragment(Fragment fragment, String title) {
        addFrag(fragment, title);
    }
}
