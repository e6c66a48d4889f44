/*
 * Builds the app's side navigation panel and connects it to the host activity's drawer.
 * onCreateView inflates the menu and reads the login flag and profile fields from shared
 * preferences. It then shows the profile header and the logged-in or logged-out menu items, and
 * turns two items into expandable sub-panels. Every other item click comes to onClick, which hands
 * it to the host's FragmentDrawerListener and handles only the header itself. setUp stores the
 * DrawerLayout that onClick and closeDrawers later close, and attaches an ActionBarDrawerToggle
 * that fades the toolbar while the drawer slides.
 */
package com.valnetra.androidecommerce;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetra.androidecommerce.activities.Login;
import com.valnetra.androidecommerce.customs.CircularImageView;
import com.valnetra.androidecommerce.fragments.Update_Profile;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;
import com.bumptech.glide.Glide;

/**
 * Navigation drawer panel; the hosting activity must call setDrawerListener before any item is
 * clicked and setUp before closeDrawers(), since both rely on fields set there.
 */
public class FragmentNavigationDrawer extends Fragment implements View.OnClickListener {

    private static String TAG = FragmentNavigationDrawer.class.getSimpleName();
    /**
     * Created in setUp; stays null until the host calls it.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Set in setUp and read by the header click and by closeDrawers.
     */
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;
    Context mContext;
    private ImageView iconAdd,iconRemove,earnig_iconAdd,earnig_iconRemove;
    /**
     * Filled from shared preferences in onCreateView; login_status is compared with "1" again when
     * the header is clicked.
     */
    private String login_status,userProfile,name,email,phone,userType;
    private CircularImageView profile_image;
    /**
     * Expandable sub-menus that the My Account and Earning History items open and close.
     */
    private SlidingPanel sliding_popup,earning_sliding_popup,sliding_popup2;
    /**
     * animShow plays as a sub-menu expands; collapsing has no animation.
     */
    private Animation animShow, animHide;
    int key = 0;
    private TextView profile_username,profile_email,profile_mobile_number;


    /**
     * Gives the host its callback; each click handled by onClick goes to this listener first.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Android needs a public no-argument constructor to re-create the fragment after a
     * configuration change or process restore.
     */
    public FragmentNavigationDrawer() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.roekart_navigation, container, false);
        mContext = getActivity();
        // A stored value of "1" means logged in and picks the branch below; the header click
        // checks the same value.
        login_status = Utility_sharedPreferece.getStringPreferences(getContext(),"loginStatud");
        LinearLayout navigation_header = (LinearLayout) layout.findViewById(R.id.navigation_header);
        sliding_popup = (SlidingPanel) layout.findViewById(R.id.popup_window);
        earning_sliding_popup = (SlidingPanel) layout.findViewById(R.id.earning_popup_window);
        animShow = AnimationUtils.loadAnimation(getContext(), R.anim.popup_show);
        animHide = AnimationUtils.loadAnimation(getContext(), R.anim.popup_hide);
        iconAdd = (ImageView) layout.findViewById(R.id.icon_add);
        iconRemove = (ImageView) layout.findViewById(R.id.icon_remove);
        earnig_iconAdd = (ImageView) layout.findViewById(R.id.earning_icon_add);
        earnig_iconRemove = (ImageView) layout.findViewById(R.id.earning_icon_remove);
        profile_image = (CircularImageView) layout.findViewById(R.id.drawer_profile_image);
        profile_username = (TextView) layout.findViewById(R.id.profile_username);
        profile_email = (TextView) layout.findViewById(R.id.profile_email);
        profile_mobile_number = (TextView) layout.findViewById(R.id.profile_mobile_no);
        LinearLayout actionHome = (LinearLayout) layout.findViewById(R.id.actionHome);
        LinearLayout actionDashboard = (LinearLayout) layout.findViewById(R.id.actionDashboard);
        LinearLayout actionShopByCategories = (LinearLayout) layout.findViewById(R.id.actionShopByCategories);
        LinearLayout actionMyAccount = (LinearLayout) layout.findViewById(R.id.actionMyAccount);
        LinearLayout actionChangePassword = (LinearLayout) layout.findViewById(R.id.actionChangePassword);
        LinearLayout actionOrder = (LinearLayout) layout.findViewById(R.id.actionOrder);
        LinearLayout actionMyAddress = (LinearLayout) layout.findViewById(R.id.actionMyAddress);
        LinearLayout actionIntro = (LinearLayout) layout.findViewById(R.id.actionIntro);
        LinearLayout actionLetestNews = (LinearLayout) layout.findViewById(R.id.actionNews);
        LinearLayout actionAbout = (LinearLayout) layout.findViewById(R.id.actionAbout);
        LinearLayout actionContact = (LinearLayout) layout.findViewById(R.id.actionContact);
        LinearLayout actionSetting = (LinearLayout) layout.findViewById(R.id.actionSettings);
        LinearLayout actionPrivacyPolicy = (LinearLayout) layout.findViewById(R.id.actionPrivacyPolicy);
        LinearLayout actionLogin = (LinearLayout) layout.findViewById(R.id.actionLogin);
        LinearLayout actionLogout = (LinearLayout) layout.findViewById(R.id.actionLogout);
        LinearLayout actionSent = (LinearLayout) layout.findViewById(R.id.action_sent);
        LinearLayout actionMyPins = (LinearLayout) layout.findViewById(R.id.actionMyPins);
        LinearLayout actionMyPurchase = (LinearLayout) layout.findViewById(R.id.nav_mypurchase_id);
        LinearLayout actionEarningHistory = (LinearLayout) layout.findViewById(R.id.actionEarningHistory_id);
        LinearLayout actionAcivateSponser = (LinearLayout) layout.findViewById(R.id.actionActivate_your_sponser_id);
        LinearLayout actionMyGeneologey = (LinearLayout) layout.findViewById(R.id.actionMyGeneologey_id);
        LinearLayout actionMyEarningHistory = (LinearLayout) layout.findViewById(R.id.actionMyEarningHistory_id);
        LinearLayout actionReferralIncome = (LinearLayout) layout.findViewById(R.id.actionReferralIncome_id);
        LinearLayout actionInvoiceIncome = (LinearLayout) layout.findViewById(R.id.actionInvoiceIncome_id);
        // These views send their clicks to this fragment's onClick; My Account and Earning History
        // get their own toggle listeners further down.
        navigation_header.setOnClickListener(this);
        actionMyPins.setOnClickListener(this);
        actionHome.setOnClickListener(this);
        actionDashboard.setOnClickListener(this);
        actionChangePassword.setOnClickListener(this);
        actionOrder.setOnClickListener(this);
        actionMyAddress.setOnClickListener(this);
        actionAbout.setOnClickListener(this);
        actionContact.setOnClickListener(this);
        actionIntro.setOnClickListener(this);
        actionLogin.setOnClickListener(this);
        actionLogout.setOnClickListener(this);
        actionLetestNews.setOnClickListener(this);
        actionPrivacyPolicy.setOnClickListener(this);
        actionSetting.setOnClickListener(this);
        actionShopByCategories.setOnClickListener(this);
        actionMyPurchase.setOnClickListener(this);
        actionMyGeneologey.setOnClickListener(this);
        actionAcivateSponser.setOnClickListener(this);
        actionMyEarningHistory.setOnClickListener(this);
        actionReferralIncome.setOnClickListener(this);
        actionInvoiceIncome.setOnClickListener(this);
        actionSent.setOnClickListener(this);

        // The logged-in branch fills the header from stored profile fields and swaps Login for
        // Logout and My Account.
        if(login_status.equals("1")){

            phone = Utility_sharedPreferece.getStringPreferences(getContext(),"phone");
            name = Utility_sharedPreferece.getStringPreferences(getContext(),"fname");
            email = Utility_sharedPreferece.getStringPreferences(getContext(),"email");
            userProfile = Utility_sharedPreferece.getStringPreferences(getContext(),"logo");
            userType = Utility_sharedPreferece.getStringPreferences(getContext(),"user_type");

            // substring(3) throws StringIndexOutOfBoundsException if the stored value has 1 or 2
            // characters, so any non-empty value must be at least 3 long.
            if(!userProfile.isEmpty()) {
                // the stored path starts with three characters that are skipped
                String finalUserImage = userProfile.substring(3);
                // If the remote image fails to load, Glide shows the placeholder drawable.
                Glide.with(getContext())
                        .load("https://storefront.example/admin/" + finalUserImage)
                        .error(R.drawable.placeholder)
                        .into(profile_image);
            }

            profile_username.setText(name);
            profile_email.setText(email);
            profile_mobile_number.setText(phone);
            actionMyAccount.setVisibility(View.VISIBLE);
            actionMyPins.setVisibility(View.VISIBLE);
            actionEarningHistory.setVisibility(View.GONE);
            actionLogout.setVisibility(View.VISIBLE);
            actionLogin.setVisibility(View.GONE);
            // The check ignores case, so "Customer" also matches; other user types keep the
            // visibility set in the layout XML for these items.
            if(userType.equalsIgnoreCase("customer")) {
                actionEarningHistory.setVisibility(View.GONE);
                actionMyPins.setVisibility(View.VISIBLE);
                actionMyGeneologey.setVisibility(View.GONE);
                actionMyPins.setVisibility(View.VISIBLE);
                actionMyAddress.setVisibility(View.VISIBLE);
                actionOrder.setVisibility(View.VISIBLE);
                actionMyPins.setVisibility(View.VISIBLE);
                actionMyPurchase.setVisibility(View.GONE);
                actionAcivateSponser.setVisibility(View.GONE);
                actionMyPins.setVisibility(View.VISIBLE);
                actionReferralIncome.setVisibility(View.VISIBLE);
                actionInvoiceIncome.setVisibility(View.VISIBLE);
            }
        } else {
            // When logged out, the header text views are hidden completely, so the header shows
            // only the profile image.
            profile_username.setVisibility(View.GONE);
            profile_email.setVisibility(View.GONE);
            profile_mobile_number.setVisibility(View.GONE);
            actionMyAccount.setVisibility(View.GONE);
            actionMyPins.setVisibility(View.GONE);
            actionLogout.setVisibility(View.GONE);
            actionEarningHistory.setVisibility(View.GONE);
            actionLogin.setVisibility(View.VISIBLE);
        }

        // Works as an accordion: a VISIBLE panel collapses and a GONE panel expands, with the plus
        // and minus icons swapped to match; an INVISIBLE panel matches neither case and stays as
        // it is.
        actionMyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sliding_popup.getVisibility() == View.VISIBLE) {
                    // Slide up
                    sliding_popup.setVisibility(View.GONE);
                    iconAdd.setVisibility(View.VISIBLE);
                    iconRemove.setVisibility(View.INVISIBLE);

                } else if (sliding_popup.getVisibility() == View.GONE) {
                    // Slide down
                    sliding_popup.startAnimation(animShow);
                    sliding_popup.setVisibility(View.VISIBLE);
                    iconAdd.setVisibility(View.INVISIBLE);
                    iconRemove.setVisibility(View.VISIBLE);

                }
            }
        });
        // Same expand and collapse logic as My Account, using the earning panel and its own icons.
        actionEarningHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (earning_sliding_popup.getVisibility() == View.VISIBLE) {
                    // Slide up
                    earning_sliding_popup.setVisibility(View.GONE);
                    earnig_iconAdd.setVisibility(View.VISIBLE);
                    earnig_iconRemove.setVisibility(View.INVISIBLE);

                } else if (earning_sliding_popup.getVisibility() == View.GONE) {
                    // Slide down
                    earning_sliding_popup.startAnimation(animShow);
                    earning_sliding_popup.setVisibility(View.VISIBLE);
                    earnig_iconAdd.setVisibility(View.INVISIBLE);
                    earnig_iconRemove.setVisibility(View.VISIBLE);

                }
            }
        });

        return layout;
    }

    /**
     * Must run after the fragment is attached, because it calls getActivity(); fragmentId is the
     * ID of this drawer's container in the activity layout.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        Resources resources = getResources();
        Drawable someDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_list_view, getActivity().getTheme());
        // Subclassing the toggle adds menu refresh and toolbar fading to its normal open, close
        // and hamburger handling.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Invalidating the options menu rebuilds the toolbar actions so they match the new
                // drawer state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Alpha falls as the drawer opens: offset 0 (closed) gives 1.0, offset 0.5 gives
                // 0.75, and fully open (1.0) gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // This drawable is the up indicator the toggle shows when the drawer indicator is switched
        // off.
        mDrawerToggle.setHomeAsUpIndicator(someDrawable);

        // The toggle calls this only while its drawer indicator is disabled; it opens or closes
        // the start-side drawer depending on whether it is visible.
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDrawerLayout.isDrawerVisible(Gravity.START)){
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
                else{
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        // Registering the toggle lets it get slide, open and close events, which drive the
        // overrides above and the indicator animation.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the DrawerLayout has restored its open or closed
        // state, letting the indicator match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every click goes to the host first, so the host does the navigation for all items; only
        // the header gets extra handling here.
        drawerListener.onDrawerItemSelected(v);
        if(v.getId() == R.id.navigation_header){
            if(login_status.equals("1")){
                FragmentManager fm = getFragmentManager();
                android.support.v4.app.Fragment fragment = new Update_Profile();
                // Swaps the profile editor into the main container with a fade and puts it on the
                // back stack, so Back returns to the previous screen.
                fm.beginTransaction().replace(R.id.main_fragment,fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
                // Relies on setUp having set mDrawerLayout.
                mDrawerLayout.closeDrawers();
            }else{
                Intent item = new Intent(getContext(), Login.class);
                startActivity(item);
                // Finishing the host means Back from Login does not come back here; the transition
                // override applies to this activity switch.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_out_left);
            }

        }
    }

    /**
     * Callback the host implements to react to the clicked item's view.
     */
    public interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view);
    }

    /**
     * Closes every open drawer in the layout passed to setUp.
     */
    public void closeDrawers(){
        mDrawerLayout.closeDrawers();
    }


}
