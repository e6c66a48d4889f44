/*
 * Builds the shop home screen: a category grid, an offer image strip, a banner slider with dot
 * indicator, a top brand strip, three tabbed product lists and two embedded product fragments.
 * onCreateView binds the views, creates the category adapter and starts four Volley requests, all
 * queued through MySingleton. Each response handler parses a JSON array into model lists held in
 * fields, then attaches a fresh adapter or hands the list to the existing one. The inner adapters
 * index those same field lists. Clicks on the search bar or the load-more label replace the
 * main_fragment container and add the change to the back stack.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.adapters.HomeRecyclerAdapter;
import com.valnetra.androidecommerce.adapters.ViewPagerCustomAdapter;
import com.valnetra.androidecommerce.app.App;
import com.valnetra.androidecommerce.models.HorizontalModel;
import com.valnetra.androidecommerce.models.MainCategory;
import com.valnetra.androidecommerce.models.PagerModel;
import com.valnetra.androidecommerce.models.ViewPagerModel;
import com.valnetra.androidecommerce.models.banner_model.BannerDetails;
import com.valnetra.androidecommerce.models.category_model.CategoryDetails;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage_1 extends Fragment implements View.OnClickListener {
    FragmentManager fragmentManager;
    HomeRecyclerAdapter customAdapter;
    /**
     * Holds at most the first nine entries of categoryList; this is the list the grid adapter
     * receives.
     */
    final List<MainCategory> categoryList_hide_show=new ArrayList<>();
    /**
     * Every category parsed from the get_category response. Being final, it is emptied with
     * clear() rather than replaced when the view is rebuilt.
     */
    final List<MainCategory> categoryList=new ArrayList<>();
    private TextView home_loadMore_;
    private RecyclerView top_brans_recycler_,home_recycler_;
    private RelativeLayout home_parent_search_;
    Fragment recentlyViewed,subProduct;
    View rootView;
    private RecyclerView home_hori_recycler;
    private ArrayList<Integer> integersList ;
    ViewPager viewPager;
    TabLayout tabLayout;
    private ArrayList<PagerModel> pagerModelArrayList;
    private ArrayList<ViewPagerModel> pagerlist;
    private ArrayList<HorizontalModel> home_arraylist;
    private ArrayList<String> stringArrayList;
    private ViewPager home_banner_slider;
    private CircleIndicator home_pageIndicatorView;
    /**
     * Filled from the application object in onCreateView, replacing this initial empty list.
     */
    List<BannerDetails> bannerImages=new ArrayList<>();
    List<CategoryDetails> allCategoriesList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.homepage_1, container, false);
        // Uses the host's fragment manager, not the child manager, so the replace calls below and
        // in the click handlers go through the same manager that owns main_fragment.
        fragmentManager = getFragmentManager();

        // These lists are recreated on each view creation, so responses from a rebuilt view start
        // from empty lists rather than appending to old rows.
        integersList = new ArrayList<>();
        pagerModelArrayList = new ArrayList<>();
        pagerlist = new ArrayList<>();
        home_arraylist = new ArrayList<>();
        home_hori_recycler = (RecyclerView)rootView.findViewById(R.id.home_hori_recycler);
        home_banner_slider = rootView.findViewById(R.id.home_banner_slider);
        home_pageIndicatorView = rootView.findViewById(R.id.home_pageIndicatorView);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.app_name));
        // Works only when the application class is App, since the cast would otherwise fail.
        bannerImages=((App)getContext().getApplicationContext()).getBannersList();
        allCategoriesList=((App)getContext().getApplicationContext()).getCategoriesList();


        viewPager = (ViewPager)rootView.findViewById(R.id.myViewPager);
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabs);
        home_parent_search_=(RelativeLayout) rootView.findViewById(R.id.home_parent_search_id);
        top_brans_recycler_ = (RecyclerView)rootView.findViewById(R.id.top_brans_recycler_id);
        home_loadMore_=(TextView)rootView.findViewById(R.id.home_loadMore_id);
        home_recycler_=(RecyclerView)rootView.findViewById(R.id.home_recycler_id);
        // Three columns, so the nine categories kept by fetchMainCategory fill at most three rows.
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),3);
        home_recycler_.setLayoutManager(layoutManager);
        // The adapter exists before fetchMainCategory runs, because that request's response
        // handler calls addMainCategoryList on it.
        customAdapter = new HomeRecyclerAdapter(getContext(), fragmentManager);
        home_recycler_.setAdapter(customAdapter);
        home_recycler_.setNestedScrollingEnabled(false);
        // Clears the final lists so a recreated view does not show categories added during an
        // earlier pass.
        categoryList_hide_show.clear();
        categoryList.clear();
        fetchMainCategory();
        top_brans_recycler_.setNestedScrollingEnabled(false);
        home_parent_search_.setOnClickListener(this);
        // The pager needs its adapter before setupWithViewPager, so the tabs can take their labels
        // from the adapter's page titles.
        setupViewPagerOne(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        horizontalApi();
        subProduct = new SubCatProduct();
        Bundle bundle=new Bundle();
        // Flags the product fragment as embedded in this page rather than shown on its own.
        bundle.putBoolean("isSubFragment",true);
        subProduct.setArguments(bundle);
        homeviewPagerApi();
        topBrandApi();
        // commit schedules the replacement rather than running it at once, so the nested fragment
        // appears after this method returns.
        fragmentManager.beginTransaction().replace(R.id.products_fragment, subProduct).commit();

        recentlyViewed = new RecentlyViewed();
        fragmentManager.beginTransaction().replace(R.id.recently_viewed_fragment, recentlyViewed).commit();

        home_loadMore_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle passed to this fragment carries no entries.
                HomePageSubCategory fragment=new HomePageSubCategory();
                Bundle bundle=new Bundle();
                fragment.setArguments(bundle);
                // A null back-stack name still lets the back button return to the home page.
                fragmentManager.beginTransaction().
                        replace(R.id.main_fragment, fragment).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                        addToBackStack(null)
                        .commit();
            }
        });


        return rootView;
    }


    /**
     * Sends a POST with an empty parameter map to the offer_images endpoint. A null body is
     * ignored. Parse errors, null pointers and out-of-memory errors are only printed, and network
     * errors are only logged, so a failed request leaves the strip empty.
     */
    private void horizontalApi() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery-shop.example/admin/groceryapi/api/offer_images", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {

                        Log.v("uploading", response);
                        JSONObject jsonObject = new JSONObject(response);
                        horizontalApiResponce(jsonObject);

                    } catch (OutOfMemoryError | NullPointerException en) {
                        en.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("errrr", String.valueOf(error));
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Reads the "success" array into home_arraylist and then sets up the strip. If any item lacks
     * one of the nine keys, getString throws, which skips adaptermethod2. The items parsed before
     * that stay in the list but are never shown. An empty array also leaves the strip without an
     * adapter.
     */
    private void horizontalApiResponce(JSONObject jsonObject) {

        try {

            JSONArray bookMatchArray = jsonObject.getJSONArray("success");
            if (bookMatchArray.length() != 0) {
                for (int i = 0; i < bookMatchArray.length(); i++) {
                    JSONObject match_object2 = bookMatchArray.getJSONObject(i);

                    HorizontalModel bmpr = new HorizontalModel(match_object2.getString("imid"), match_object2.getString("im_name"), match_object2.getString("description")
                            , match_object2.getString("photo"), match_object2.getString("recstatus"), match_object2.getString("created_date"),
                            match_object2.getString("under"), match_object2.getString("im_type"), match_object2.getString("lorder"));

                    home_arraylist.add(bmpr);
                }
                adaptermethod2(home_arraylist);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Each call builds a new horizontal layout manager and adapter, replacing whatever the strip
     * held before.
     */
    private void adaptermethod2(ArrayList<HorizontalModel> response) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        home_hori_recycler.setLayoutManager(linearLayoutManager);
        // Fixed size tells the RecyclerView that item changes will not alter its own dimensions,
        // so it can skip a relayout.
        home_hori_recycler.setHasFixedSize(true);
        home_hori_recycler.setItemAnimator(new DefaultItemAnimator());

        MyReciptAdapter2 myReciptAdapter = new MyReciptAdapter2(getActivity(), response);
        home_hori_recycler.setAdapter(myReciptAdapter);

    }

    /**
     * Adapter for the offer image strip. Each holder keeps its own ImageView, so an image loads
     * into the row it is bound to.
     */
    private class MyReciptAdapter2 extends RecyclerView.Adapter<MyReciptAdapter2.MyViewHolder> {
        Context context;
        private ArrayList<HorizontalModel> matchArraylist;

        MyReciptAdapter2(Context context, ArrayList<HorizontalModel> exampleList) {
            this.context = context;
            this.matchArraylist = exampleList;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView hori_image;

            public MyViewHolder(View view) {
                super(view);
                hori_image = (ImageView) view.findViewById(R.id.hori_image);

            }
        }



        public MyReciptAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_recycler_row, parent, false);
            return new MyReciptAdapter2.MyViewHolder(view);
        }

        /**
         * Reads the photo from the home_arraylist field, which is the same list adaptermethod2
         * passes in, so positions line up with getItemCount.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

           // Drops the first three characters of the stored path before appending it to the admin
           // base URL. A 10-character value keeps its last 7. A value shorter than three
           // characters throws StringIndexOutOfBoundsException.
           String ze_nice_path =home_arraylist.get(position).getPhoto().substring(3);
            Log.v("avi", ze_nice_path );
            // On a failed load, the placeholder drawable is shown in this row's image view.
            Glide.with(context).load("https://grocery-shop.example/admin/" + ze_nice_path )
                    .error(R.drawable.placeholder)
                    .into(holder.hori_image);

        }

        @Override
        public int getItemCount() {
            return matchArraylist.size();
        }

    }

    /**
     * Fetches the slider images with a GET and appends each item to pagerlist. It then gives the
     * banner pager a new adapter and binds the circle indicator to that pager. It also clears
     * categoryList when it starts. Any missing key stops parsing and skips the adapter setup, and
     * network errors are silently ignored.
     */
    private void homeviewPagerApi() {
        categoryList.clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, "https://grocery-shop.example/admin/groceryapi/api/slider_images", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("success");
                            for (int i=0; i<jsonArray.length();i++){

                                JSONObject piclistObject = jsonArray.getJSONObject(i);

                                String imid = piclistObject.getString("imid");
                                String im_name = piclistObject.getString("im_name");
                                String description = piclistObject.getString("description");
                                String photo = piclistObject.getString("photo");
                                String recstatus = piclistObject.getString("recstatus");
                                String created_date = piclistObject.getString("created_date");
                                String under = piclistObject.getString("under");
                                String im_type = piclistObject.getString("im_type");
                                String lorder = piclistObject.getString("lorder");

                                pagerlist.add(new ViewPagerModel(imid,im_name,description,photo,recstatus,created_date,under,im_type,lorder));
                            }
                            CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(getContext(),pagerlist);
                            home_banner_slider.setAdapter(pagerAdapter);
                            // The indicator is bound after the adapter is set, so it draws one dot
                            // per slide.
                            home_pageIndicatorView.setViewPager(home_banner_slider);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

       MySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);

    }


    /**
     * The three tab fragments share one Bundle that sets isHeaderVisible to false. They live in
     * the child fragment manager because they are nested inside this fragment.
     */
    private void setupViewPagerOne(ViewPager viewPager) {
        Bundle bundle=new Bundle();
        bundle.putBoolean("isHeaderVisible", false);
        Top_Seller top_seller=new Top_Seller();
        Special_Deals special_deals=new Special_Deals();
        Most_Liked most_liked=new Most_Liked();
        top_seller.setArguments(bundle);
        special_deals.setArguments(bundle);
        most_liked.setArguments(bundle);
        ViewPagerCustomAdapter adapter = new ViewPagerCustomAdapter(getChildFragmentManager());
        adapter.addFragment(top_seller,getString(R.string.top_seller));
        adapter.addFragment(special_deals,getString(R.string.super_deals));
        adapter.addFragment(most_liked, getString(R.string.most_liked));
        // With three pages, a limit of two on each side keeps all three tab fragments alive while
        // the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

    }

   
    /**
     * Empties both category lists and then requests get_category. The response's "data" array
     * fills categoryList in server order. If the response is empty, the grid adapter is not called
     * at all. A missing key throws, which skips the adapter call even when some items were parsed.
     */
    private void fetchMainCategory() {
        categoryList.clear();
        categoryList_hide_show.clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, "https://grocery-shop.example/admin/groceryapi/api/get_category", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i=0; i<jsonArray.length();i++){

                                JSONObject piclistObject = jsonArray.getJSONObject(i);
                                String catid = piclistObject.getString("catid");
                                String cat_name = piclistObject.getString("cat_name");
                                String description = piclistObject.getString("description");
                                String photo = piclistObject.getString("photo");
                                String recstatus = piclistObject.getString("recstatus");
                                String created_date = piclistObject.getString("created_date");
                                String under = piclistObject.getString("under");
                                String lorder = piclistObject.getString("lorder");

                                categoryList.add(new MainCategory(catid,cat_name,description,photo,recstatus,created_date,under, lorder));
                            }


                            if (categoryList.size() > 0) {

                                // show at most the first nine categories
                                for(int i = 0; i<9 && i<categoryList.size(); i++){
                                    categoryList_hide_show.add(categoryList.get(i));
                                }

                                customAdapter.addMainCategoryList(categoryList_hide_show);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        MySingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }


    @Override
    public void onClick(View v) {
        // Only the search bar is registered with this listener, so other view ids fall through
        // with no action.
        if(v.getId()==R.id.home_parent_search_id){
            NewSearchFragment searchFragment=new NewSearchFragment();
            // The back-stack entry is named with the actionHome string, so that entry can be found
            // later by name.
            fragmentManager.beginTransaction().replace(R.id.main_fragment,searchFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(getString(R.string.actionHome)).commit();


        }
    }
    /**
     * Sends a POST with empty parameters to the top_brand endpoint and passes the parsed JSON on
     * to topBrandApiResponse. Failures are handled the same way as in horizontalApi: a null body
     * is ignored and errors are only printed or logged.
     */
    private void topBrandApi() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery-shop.example/admin/groceryapi/api/top_brand", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {

                        Log.v("uploading", response);
                        JSONObject jsonObject = new JSONObject(response);
                        topBrandApiResponse(jsonObject);

                    } catch (OutOfMemoryError | NullPointerException en) {
                        en.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("errrr", String.valueOf(error));
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Reads the "product" array into pagerModelArrayList. An empty array shows a long toast
     * instead of setting up the strip. A missing key in any item throws and skips adaptermethod.
     */
    private void topBrandApiResponse(JSONObject jsonObject) {

        try {

            JSONArray bookMatchArray = jsonObject.getJSONArray("product");
            if (bookMatchArray.length() == 0) {
                Toast.makeText(getActivity(), "Record Not Found", Toast.LENGTH_LONG).show();
            } else {
                for (int i = 0; i < bookMatchArray.length(); i++) {
                    JSONObject productObj = bookMatchArray.getJSONObject(i);

                    PagerModel bmpr = new PagerModel(productObj.getString("brandid"), productObj.getString("brand"), productObj.getString("description")
                            , productObj.getString("photo"), productObj.getString("recstatus"), productObj.getString("created_date"),
                            productObj.getString("under"), productObj.getString("lorder"));

                    pagerModelArrayList.add(bmpr);
                }
                adaptermethod(pagerModelArrayList);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces any adapter already on the brand strip with one built over the given list.
     */
    private void adaptermethod(ArrayList<PagerModel> methodArrayList) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        top_brans_recycler_.setLayoutManager(linearLayoutManager);
        top_brans_recycler_.setLayoutManager(linearLayoutManager);
        top_brans_recycler_.setHasFixedSize(true);
        top_brans_recycler_.setItemAnimator(new DefaultItemAnimator());

        MyReciptAdapter myReciptAdapter = new MyReciptAdapter(getActivity(), methodArrayList);
        top_brans_recycler_.setAdapter(myReciptAdapter);

    }

    /**
     * Adapter for the top brand strip. Each row shows a brand name and its image.
     */
    private class MyReciptAdapter extends RecyclerView.Adapter<MyReciptAdapter.MyViewHolder> {
        Context context;
        private ArrayList<PagerModel> matchArraylist;
        private String planid;

        MyReciptAdapter(Context context, ArrayList<PagerModel> exampleList) {
            this.context = context;
            this.matchArraylist = exampleList;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView view_pager_txt_;
            private ImageView view_pager_img_;

            public MyViewHolder(View view) {
                super(view);
                view_pager_txt_ = (TextView)view.findViewById(R.id.view_pager_txt_id);
                view_pager_img_ = (ImageView)view.findViewById(R.id.view_pager_img_id);

            }

        }



        public MyReciptAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_row, parent, false);
            return new MyReciptAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Indexes the pagerModelArrayList field, which is the list adaptermethod hands in, so
            // positions match getItemCount.
            holder.view_pager_txt_.setText(pagerModelArrayList.get(position).getBrand());
            String imgepath=pagerModelArrayList.get(position).getPhoto();
            // Drops the first three characters, as the other image loaders here do. A path shorter
            // than three characters throws.
            String ze_nice_path =imgepath.substring(3);
            Glide.with(context).load("https://grocery-shop.example/admin/"  + ze_nice_path)
                    .error(R.drawable.placeholder)
                    .into(holder.view_pager_img_);

        }

        @Override
        public int getItemCount() {
            return matchArraylist.size();
        }
    }



         /**
          * Banner slider adapter. Each page is a plain view rather than a fragment.
          */
         public class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<ViewPagerModel> veiwPagerModleArrayList;
        CustomPagerAdapter(Context context,ArrayList<ViewPagerModel> veiwPagerModleArrayList) {
            mContext = context;
            this.veiwPagerModleArrayList=veiwPagerModleArrayList;
        }
             @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, final int position) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated without attaching to the parent, then added by hand below, as PagerAdapter
            // requires the view to be in the container before it is returned.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_view_pager, collection, false);
            ImageView pagerImage=layout.findViewById(R.id.pager_image);
                String photo_url=veiwPagerModleArrayList.get(position).getPhoto().substring(3);
                 Log.v("avi2",photo_url);

            // Loads through the enclosing fragment's context rather than mContext.
            Glide.with(getContext()).load("https://grocery-shop.example/admin/"  + photo_url)
                        .error(R.drawable.placeholder)
                        .into(pagerImage);
           collection.addView(layout);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return layout;
        }
             @Override
             public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
                 // Removes the exact view that instantiateItem returned for this page.
                 collection.removeView((View) view);
             }
        @Override
        public int getCount() {
            return veiwPagerModleArrayList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
