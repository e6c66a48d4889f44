/*
 * Starts the app from its launch intent while logged out, waiting for the home page's replies
 * through Shop.launch. It then checks the action bar title, the cart and search toolbar items, and
 * that the navigation drawer fragment is present.
 */
package com.valnetra.androidecommerce;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.valnetra.androidecommerce.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheShopWithToolbarMenuAndLoggedOutDrawer() {
        MainActivity activity = Shop.launch();

        assertEquals("Grocery Shop", activity.getSupportActionBar().getTitle());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.toolbar_ic_cart));
        assertNotNull(menu.findItem(R.id.toolbar_ic_search));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer));
        // A logged-out drawer shows Login and hides both Logout and My Account.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.actionLogout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.actionMyAccount).getVisibility());
    }
}
