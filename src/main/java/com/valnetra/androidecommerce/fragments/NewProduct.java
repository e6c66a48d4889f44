/*
 * Shows the sub categories of one main category as swipeable tabs. onCreateView reads the category
 * arguments, sets the action bar title and, if a network is available, posts catid and scid
 * through the shared Volley queue while a progress dialog shows. The response listener closes the
 * dialog and passes the JSON to sub_cat_response, which fills the model list and then calls
 * setupViewPager to build one child page per sub category and link the tabs to it. The "subtitle"
 * argument is the zero-based index of the tab to select once the tabs exist.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.Sub_categorylistModle;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProduct extends Fragment{



    View rootView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ViewPagerAdapter adapter;
    int selectedTabIndex = 0;

    private SubCategoryFragment.SubCateAdapter subCateAdapter;
    private ArrayList<Sub_categorylistModle> sub_categorylistModles;
    private String catId;
    private String scid;
    private String cattitle;
    /**
     * Tab index from the "subtitle" argument; Bundle.getInt gives 0 when the key is absent, so the
     * first tab is the default.
     */
    private int subtitle;
    ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_product,container,false);

        sub_categorylistModles = new ArrayList<>();

        viewPager = (ViewPager)rootView.findViewById(R.id.product_viewpager);
        tabLayout = (TabLayout)rootView.findViewById(R.id.product_tabs);


        // The fragment must be created with an arguments bundle, or getArguments() is null and
        // these calls throw.
        catId = getArguments().getString("catid");
        scid = getArguments().getString("scid");
        subtitle = getArguments().getInt("subtitle");
        cattitle = getArguments().getString("cattitle");
        Log.v("newsubcat" ,scid+","+catId+","+subtitle+","+cattitle);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(cattitle);


        if (Utilities.isNetworkAvailable(getActivity())) {
            subCategoryList(catId);
        } else {
            Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
        }

        // The request above is asynchronous, so the tabs normally do not exist yet; getTabAt
        // returns null, the select call throws, and the exception is caught here. The selection
        // that takes effect is made in setupViewPager.
        try {
            tabLayout.getTabAt(subtitle).select();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, but onCreateView still runs
        // again, which recreates the list and sends a new request.
        setRetainInstance(true);
    }

    private void setupViewPager(ViewPager viewPager) {
        // A new adapter replaces any earlier one each time the data loads. The child manager is
        // used because the pages live inside this fragment's view.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Each model becomes one Sub_Category_Child_Fragment, added in the order of the server's
        // data array, so tab i shows model i.
        for(int i=0; i<sub_categorylistModles.size(); i++) {
            Fragment myFragment = new Sub_Category_Child_Fragment();
            Bundle args = new Bundle();
            args.putString("cattitle" , cattitle);
            // The ids arrive as strings, e.g. catid "12" becomes CategoryID 12; a non-numeric id
            // throws NumberFormatException, which the JSONException catch in sub_cat_response does
            // not handle.
            args.putInt("CategoryID", Integer.parseInt(sub_categorylistModles.get(i).getSubCat_catid()));
            args.putInt("scID", Integer.parseInt(sub_categorylistModles.get(i).getSubCat_scid()));
            args.putString("sub_title" , sub_categorylistModles.get(i).getSubCat_subcat_name());
            myFragment.setArguments(args);
            adapter.addFrag(myFragment,sub_categorylistModles.get(i).getSubCat_subcat_name());
            adapter.notifyDataSetChanged();
        }

        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page, titled by getPageTitle, replacing any tabs from an
        // earlier load.
        tabLayout.setupWithViewPager(viewPager);

        // The requested tab may not exist when the server returns fewer sub categories
        TabLayout.Tab selectedTab = tabLayout.getTabAt(subtitle);
        if (selectedTab != null) {
            selectedTab.select();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds pages and titles in two parallel lists; addFrag appends to both, so index i in each
     * list belongs to the same page.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    //---------- SubCategory List ----------

    private void subCategoryList( final String catId) {
        // Emptied before each request so the list holds only this response's sub categories and
        // not duplicates from an earlier call.
        sub_categorylistModles.clear();
        // Shown before the request is queued; the success path and the error listener both dismiss
        // it.
        getProcessDialoge();
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://store-backend.example/admin/groceryapi/api/get_sub_category_by_main_cat_new",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {

                                // Dismissed before parsing so that a parse failure caught below
                                // does not leave the dialog on screen.
                                progressDialog.dismiss();

                                JSONObject jsonObject = new JSONObject(response);
                                sub_cat_response(jsonObject);

                            }catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.toString();
                        progressDialog.dismiss();
                    }
                })
        {
            @Override
            protected Map getParams(){
                Map params = new HashMap();
                params.put("catid",  catId);
                params.put("scid",  scid);

                return params;
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }



    /**
     * Expects an object with a "data" array whose elements each carry all nine string keys. If a
     * key is missing, getString throws, the catch skips setupViewPager, and no tabs are built,
     * although models added before the failure stay in the list.
     */
    public void sub_cat_response(JSONObject jsonObject) {
        try {

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Sub_categorylistModle model = new Sub_categorylistModle(jsonObj.getString("scid"), jsonObj.getString("catid"),
                        jsonObj.getString("subcat_name"), jsonObj.getString("description"), jsonObj.getString("photo"),
                        jsonObj.getString("recstatus"), jsonObj.getString("created_date"), jsonObj.getString("under"),
                        jsonObj.getString("lorder"));
                sub_categorylistModles.add(model);
            }

            // Runs on the main thread, because Volley delivers responses there, so building the
            // views here is allowed.
            setupViewPager(viewPager);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new dialog and stores it in the field, so the listeners dismiss the one
     * shown most recently.
     */
    private void getProcessDialoge() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }
}
