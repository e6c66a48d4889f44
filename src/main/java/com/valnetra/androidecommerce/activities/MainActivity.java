/*
 * Hosts every shop screen in the main_fragment container, under a toolbar and a
 * FragmentNavigationDrawer that reports taps back to onDrawerItemSelected. Drawer items and the
 * toolbar's search and cart actions go through showFragment, which empties the back stack before
 * replacing the screen, so those screens never pile up. Screens pushed from inside fragments can
 * still stack. The cart count lives in static fields, so fragments update the badge through
 * setCartCounter without a reference to the activity. restart relaunches the activity in a cleared
 * task after login or logout.
 */
package com.valnetra.androidecommerce.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valnetra.androidecommerce.FragmentNavigationDrawer;
import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.fragments.Dashboard;
import com.valnetra.androidecommerce.fragments.EarningHistory;
import com.valnetra.androidecommerce.fragments.GenealogyFragment;
import com.valnetra.androidecommerce.fragments.HomePageSubCategory;
import com.valnetra.androidecommerce.fragments.HomePage_1;
import com.valnetra.androidecommerce.fragments.Intro;
import com.valnetra.androidecommerce.fragments.InvoiceIncome;
import com.valnetra.androidecommerce.fragments.MyGeneoalogyFragment;
import com.valnetra.androidecommerce.fragments.MyPins;
import com.valnetra.androidecommerce.fragments.NewSearchFragment;
import com.valnetra.androidecommerce.fragments.New_My_Cart;
import com.valnetra.androidecommerce.fragments.ReferralIncome;
import com.valnetra.androidecommerce.fragments.User_Orders;
import com.valnetra.androidecommerce.fragments.View_Address;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

/**
 * The app's one activity for the shop: toolbar, navigation drawer, and the screens in main_fragment.
 */
public class MainActivity extends AppCompatActivity implements FragmentNavigationDrawer.FragmentDrawerListener {

    /**
     * Carries the count from onCreate, which reads it from the local cart database, to
     * onCreateOptionsMenu, which shows it; static so setCartCounter needs no instance.
     */
    private static String cartCount = "0";
    /**
     * Null until the menu is first inflated, then replaced on each inflation, so it is the badge
     * of the latest menu.
     */
    private static TextView cartBadge;
    private DrawerLayout drawerLayout;
    private FragmentNavigationDrawer drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerFragment = (FragmentNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The listener is set before setUp, so drawer taps reach onDrawerItemSelected.
        drawerFragment.setDrawerListener(this);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        // Recounted from the database each time the activity is created, so after a restart the
        // badge matches the stored cart lines.
        cartCount = "" + new DbHandler(this).getCartCount();
        // On recreation the fragment manager restores the current screen itself; adding HomePage_1
        // again would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new HomePage_1()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        final MenuItem cart = menu.findItem(R.id.toolbar_ic_cart);
        // A custom action view does not pass its clicks to onOptionsItemSelected by itself, so the
        // click is forwarded below.
        View cartView = cart.getActionView();
        cartBadge = (TextView) cartView.findViewById(R.id.cart_badge);
        cartBadge.setText(cartCount);
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(cart);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_ic_search:
                showFragment(new NewSearchFragment());
                return true;
            case R.id.toolbar_ic_cart:
                showFragment(new New_My_Cart());
                return true;
        }
        // Items not handled here, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the count on the toolbar's cart badge; kept for the next menu when no badge is shown.
     */
    public static void setCartCounter(String count) {
        // Stored first, so a menu inflated later shows this count even when no badge exists yet.
        cartCount = count;
        if (cartBadge != null) {
            cartBadge.setText(count);
        }
    }

    @Override
    public void onDrawerItemSelected(View view) {
        // Dispatches on the clicked view's id; ids with no case return early and leave the drawer
        // open.
        switch (view.getId()) {
            case R.id.actionLogin:
                startActivity(new Intent(this, Login.class));
                break;
            case R.id.actionHome:
                showFragment(new HomePage_1());
                break;
            case R.id.actionShopByCategories:
                showFragment(new HomePageSubCategory());
                break;
            case R.id.actionLogout:
                // Clears the login flag and profile before the restart, so the new drawer shows
                // the logged-out state.
                Utility_sharedPreferece.clearPreferences(this);
                restart(this);
                break;
            case R.id.actionMyAddress:
                showFragment(new View_Address());
                break;
            case R.id.actionOrder:
                showFragment(new User_Orders());
                break;
            case R.id.actionDashboard:
                showFragment(new Dashboard());
                break;
            case R.id.actionMyEarningHistory_id:
                showFragment(new EarningHistory());
                break;
            case R.id.actionReferralIncome_id:
                showFragment(new ReferralIncome());
                break;
            case R.id.actionInvoiceIncome_id:
                showFragment(new InvoiceIncome());
                break;
            case R.id.actionMyPins:
                showFragment(new MyPins());
                break;
            case R.id.actionMyGeneologey_id:
                showFragment(new GenealogyFragment());
                break;
            case R.id.nav_mypurchase_id:
                showFragment(new MyGeneoalogyFragment());
                break;
            case R.id.actionIntro:
                showFragment(new Intro());
                break;
            default:
                return;
        }
        // Reached only after a handled item, including Login, where the drawer closes as the new
        // activity opens.
        drawerFragment.closeDrawers();
    }

    /**
     * Shows a drawer or toolbar screen from an empty back stack, as the home page is shown.
     */
    private void showFragment(Fragment fragment) {
        // A null name with INCLUSIVE pops every back-stack entry at once, so Back from the new
        // screen leaves the activity instead of returning to screens pushed by fragments.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
    }

    /**
     * Starts the shop anew, so that the drawer follows the stored login.
     */
    public static void restart(Activity from) {
        Intent intent = new Intent(from, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so the new MainActivity is
        // the only screen left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
        from.finish();
    }
}
