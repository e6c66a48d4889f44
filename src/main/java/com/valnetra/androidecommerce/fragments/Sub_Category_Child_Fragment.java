/*
 * Loads the products of one subcategory from a remote API by form POST, shows them in a list, and
 * lets the user pick a capacity for each product and add it to or change its quantity in a local
 * cart. onCreateView reads the category and subcategory ids from the arguments, finds the views
 * and starts the request. The parsed rows go into a fragment-level list that the inner
 * RecyclerView adapter renders, and each row's click handlers read and write the cart through
 * DbHandler, keyed by pcid, then refresh the cart counter shown by MainActivity. Tapping a row's
 * quantity label fetches that product's capacities into a spinner, and picking one rewrites the
 * row model's capacity, prices and cart state. A broadcast receiver for the "Grocery_cart" action
 * is registered in onResume and unregistered in onPause.
 */
package com.valnetra.androidecommerce.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.models.CapacityModle;
import com.valnetra.androidecommerce.models.SubCateChildModle;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because of the constructor that takes a subcategory id.
 * onCreateView replaces that id with the value from the arguments bundle, so the bundle is what
 * the fragment actually relies on.
 */
@SuppressLint("ValidFragment")
public class Sub_Category_Child_Fragment extends Fragment {
    /**
     * Set in onCreateView from the arguments. Because each value is built as "" plus the bundle
     * value, a missing string key yields the text "null" rather than a null reference.
     */
    private String catId, title, cattitle;
    /**
     * Replaced by every call to getProcessDialoge. The request callbacks dismiss whichever dialog
     * this field holds when they run.
     */
    private ProgressDialog progressDialog;
    private RecyclerView sub_cat_child_Recycler_;
    /**
     * Row models parsed from the product response. The adapter receives this same list object, so
     * a model changed by a row's spinner is the one the next bind reads.
     */
    private ArrayList<SubCateChildModle> sub_categorylistModles;
    private SubCateChildAdapter subCateAdapter;

    /**
     * Taken from the host activity in onCreateView and used only to open the product details
     * screen.
     */
    private FragmentManager fragmentManager;


    /**
     * quantity holds the cart quantity of the row bound most recently. subCatId comes from the
     * constructor but is overwritten from the "scID" argument.
     */
    private String quantity, subCatId;

    /**
     * Text form of the cart counter for one item. The plus and minus handlers load it from the
     * cart, derive the new counter from it and then reset it to "0", so the add button normally
     * starts from 1.
     */
    private String counter = "0", flagCounter = "0";


    /**
     * Replaced with a new adapter on every quantity-label click. capacityResponse fills whichever
     * adapter this field holds when the response arrives.
     */
    private SpinnerCapacityAdapter capacityAdapter;
    private String sub_catid;

    /**
     * Local cart store, created in onCreateView. Every cart read and write in the row handlers
     * goes through it and is keyed by the product's pcid.
     */
    private DbHandler dbcart;

    /**
     * Recreated on each quantity-label click, cleared by productCapacityList and filled by
     * capacityResponse. It is then handed to the spinner adapter by reference, not copied.
     */
    private ArrayList<CapacityModle> capacityModleArrayList;

    @SuppressLint("ValidFragment")
    public Sub_Category_Child_Fragment() {
    }

    /**
     * The id stored here does not survive to use, because onCreateView overwrites subCatId from
     * the "scID" argument.
     */
    @SuppressLint("ValidFragment")
    public Sub_Category_Child_Fragment(String subCatId) {
        this.subCatId = subCatId;
    }


    /**
     * Shows "Total Count - n" after any tap that changes the cart, where n is the cart's item
     * count at that moment.
     */
    private TextView sub_cat_child_count_;

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.subcategory_child_frag, container, false);
        // A new list is made each time the view is created. A retained instance that builds its
        // view again therefore starts from no rows, and the request runs again to refill it.
        sub_categorylistModles = new ArrayList<>();
        dbcart = new DbHandler(getActivity());
        // The pages live in NewProduct's child manager, so screens are opened through the
        // activity's manager.
        fragmentManager = getActivity().getSupportFragmentManager();

        // getArguments() must not be null, or these calls throw. A missing int key gives 0, so a
        // missing id turns into the text "0".
        subCatId = "" + getArguments().getInt("scID");
        catId = "" + getArguments().getInt("CategoryID");
        title = "" + getArguments().getString("sub_title");
        cattitle = "" + getArguments().getString("cattitle");
        Log.v("subcat", (subCatId + "," + catId + "," + title + "," + cattitle));

        // This must run before the request, so that the RecyclerView field is set by the time the
        // response handler uses it.
        init(rootView);
        // With no network, no request is made and the list stays empty, with only the toast shown.
        if (Utilities.isNetworkAvailable(getActivity())) {
            subCategoryList(catId, subCatId);
        } else {
            Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept when the activity is recreated. onCreateView still
        // reassigns the cart store and the fragment manager, so they refer to the new activity.
        setRetainInstance(true);  // Retaining Fragment
    }

    /**
     * Posts the category and subcategory ids as the form fields "catid" and "scid". A successful
     * reply is parsed and passed to sub_cat_response; a Volley error only dismisses the loading
     * dialog.
     */
    private void subCategoryList(final String catId, final String scId) {
        // The dialog is shown before the request is queued, so both the success callback and the
        // error callback have a dialog to dismiss.
        getProcessDialoge();
        StringRequest subCategory_cart_req = new StringRequest(Request.Method.POST, "https://grocery-store.example/admin/groceryapi/api/get_product_by_sub_cat",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dismiss call sits inside this check, so a null response leaves the
                        // dialog on screen.
                        if (null != response) {
                            try {
                                // The dialog is dismissed before parsing, so a reply that is not
                                // valid JSON still closes it before the JSONException is caught.
                                progressDialog.dismiss();
                                JSONObject jsonResponse = new JSONObject(response);
                                sub_cat_response(jsonResponse);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();

                    }
                }) {
            @Override
            protected Map getParams() {
                Map params = new HashMap();
                params.put("catid", catId);
                params.put("scid", scId);
                return params;
            }
        };

        // The request goes into the request queue held by the app-wide MySingleton, which runs it
        // and delivers the callbacks.
        MySingleton.getInstance(getActivity()).addToRequestQueue(subCategory_cart_req);
    }

    /**
     * Reads the "data" array and turns each element into a row model, then attaches a new adapter.
     * getString throws on any missing key among the 27 read per item, and the catch then skips the
     * adapter setup, so no rows appear even if earlier items parsed.
     */
    public void sub_cat_response(JSONObject jsonObject) {

        try {
            JSONArray subCateListArray = jsonObject.getJSONArray("data");
            // An empty array shows the toast but still continues, so the adapter is attached over
            // an empty list.
            if (subCateListArray.length() == 0) {
                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
            }
            for (int i = 0; i < subCateListArray.length(); i++) {
                JSONObject subCateListJsonObject = subCateListArray.getJSONObject(i);
                // The values are passed by position, so their order must match the order of the
                // SubCateChildModle constructor's parameters.
                SubCateChildModle sub_categorylist = new SubCateChildModle(
                        subCateListJsonObject.getString("pid"),
                        subCateListJsonObject.getString("scid"),
                        subCateListJsonObject.getString("capacity"),
                        subCateListJsonObject.getString("pcid"),

                        subCateListJsonObject.getString("pprice"),
                        subCateListJsonObject.getString("units"),
                        subCateListJsonObject.getString("disc"),
                        subCateListJsonObject.getString("cashback"),
                        subCateListJsonObject.getString("shopid"),

                        subCateListJsonObject.getString("fname"),
                        subCateListJsonObject.getString("catid"),
                        subCateListJsonObject.getString("cat_name"),
                        subCateListJsonObject.getString("brand"),
                        subCateListJsonObject.getString("brandid"),

                        subCateListJsonObject.getString("pname"),
                        subCateListJsonObject.getString("pdescr"),
                        subCateListJsonObject.getString("photo1"),
                        subCateListJsonObject.getString("photo2"),
                        subCateListJsonObject.getString("photo3"),

                        subCateListJsonObject.getString("photo4"),
                        subCateListJsonObject.getString("photo5"),
                        subCateListJsonObject.getString("disp_order"),
                        subCateListJsonObject.getString("keywords"),
                        subCateListJsonObject.getString("pcode"),

                        subCateListJsonObject.getString("recstatus"),
                        subCateListJsonObject.getString("created_date"),
                        subCateListJsonObject.getString("sprice"));
                // Items are appended to the list. A second response on the same view would add its
                // rows after the first response's rows.
                sub_categorylistModles.add(sub_categorylist);
            }

            // A new adapter is created for each response, but it wraps the same list object that
            // the fragment holds.
            subCateAdapter = new SubCateChildAdapter(getActivity(), sub_categorylistModles);
            LinearLayoutManager subCateLayoutManager = new LinearLayoutManager(getActivity());
            sub_cat_child_Recycler_.setLayoutManager(subCateLayoutManager);
            sub_cat_child_Recycler_.setItemAnimator(new DefaultItemAnimator());
            sub_cat_child_Recycler_.setAdapter(subCateAdapter);
            subCateAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds and shows a new dialog and stores it in the field that the request
     * callbacks dismiss.
     */
    private void getProcessDialoge() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }

    //layout init here
    private void init(View v) {
        // Only the list and the count label belong to the fragment layout; all other views are
        // found per row by MyViewHolder.
        sub_cat_child_Recycler_ = (RecyclerView) v.findViewById(R.id.sub_cat_child_Recycler_id);
        sub_cat_child_count_ = (TextView) v.findViewById(R.id.sub_cat_child_count_id);


    }

    /**
     * Reacts only to intents whose "type" extra is "update". Senders must include that extra,
     * because contentEquals on a null type throws.
     */
    private BroadcastReceiver mCart = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.contentEquals("update")) {
                updateData();
            }
        }
    };

    private void updateData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so each unregister matches a receiver that was
        // registered earlier.
        getActivity().unregisterReceiver(mCart);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered whenever the fragment is in the foreground, so cart broadcasts are handled
        // only while it is visible.
        getActivity().registerReceiver(mCart, new IntentFilter("Grocery_cart"));
    }


    //recycler class
    public class SubCateChildAdapter extends RecyclerView.Adapter<SubCateChildAdapter.MyViewHolder> {
        /**
         * The activity passed in by the fragment. The click handlers cast it to MainActivity, so
         * this adapter only works when MainActivity hosts it.
         */
        private Context context;
        /**
         * The fragment's own row list, not a copy. Row order and count follow that list.
         */
        private ArrayList<SubCateChildModle> categorylistModleArrayList;

        /**
         * Binds each product row: its image, prices, capacity label and cart controls. It also
         * wires the handlers that change the cart and open the product details screen.
         */
        public SubCateChildAdapter(Context context, ArrayList<SubCateChildModle> categorylistModleArrayList) {
            this.context = context;
            this.categorylistModleArrayList = categorylistModleArrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sub_category_child, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {


            // The model stays referenced by the handlers below. The spinner listener mutates it,
            // so later binds and cart taps use the capacity that was chosen.
            final SubCateChildModle sub_categorylistModle = categorylistModleArrayList.get(position);

            // The first three characters of the stored photo path are dropped before the base URL
            // is prefixed. For example, "xyzimg/a.jpg" is loaded from ".../admin/img/a.jpg". A
            // path shorter than three characters throws StringIndexOutOfBoundsException.
            String child_photo1 = sub_categorylistModle.getChild_photo1().substring(3);
            // Glide shows the placeholder drawable if loading the image fails.
            Glide
                    .with(context)
                    .load("https://grocery-store.example/admin/" + child_photo1)
                    .error(R.drawable.placeholder)
                    .into(holder.sub_cat_child_cover_);
            holder.sub_cat_child_title_.setText(sub_categorylistModle.getChild_pname());
            String child_created_sprice = sub_categorylistModle.getChild_created_sprice();
            String child_cashback = sub_categorylistModle.getChild_cashback();
            String child_disc = sub_categorylistModle.getChild_disc();
            // The values are compared as text, so "0.00" counts as a cashback. When the value is
            // "0", the new price is sprice minus 0 and the cashback label is hidden. Otherwise the
            // new price is sprice minus cashback: sprice "5.5" with cashback "0.5" shows "5.0",
            // from float formatting.
            if (child_cashback.equals("0")) {
                // Float.parseFloat throws NumberFormatException if the price or cashback text is
                // not numeric.
                float subPriceNew = (Float.parseFloat(child_created_sprice) - Float.parseFloat(child_cashback));

                holder.sub_cat_child_price_new_.setText("" + subPriceNew);


                holder.sub_cat_child_price_old_.setText("KWD. " + child_created_sprice);
                holder.sub_cat_child_price_save_.setVisibility(View.GONE);
                holder.sub_cat_child_price_cashback_.setVisibility(View.GONE);

            } else {
                float subPriceNew = (Float.parseFloat(child_created_sprice) - Float.parseFloat(child_cashback));
                holder.sub_cat_child_price_cashback_.setVisibility(View.VISIBLE);

                holder.sub_cat_child_price_new_.setText("" + subPriceNew);
                holder.sub_cat_child_price_old_.setText("KWD. " + child_created_sprice);
                holder.sub_cat_child_price_cashback_.setText("CashBack " + child_cashback);
                holder.sub_cat_child_price_save_.setVisibility(View.GONE);
            }

            // This check runs after the cashback block, so a nonzero discount overwrites the new
            // price with sprice minus disc. For example, sprice "5.5" with disc "1" shows "4.5"
            // and "Save KWD. 1". Any cashback label stays visible, but the shown price then leaves
            // out the cashback.
            if (child_disc.equals("0")) {
                holder.sub_cat_child_price_old_.setText("KWD. " + child_created_sprice);
                holder.sub_cat_child_price_save_.setVisibility(View.GONE);

            } else {
                float subPriceNew = (Float.parseFloat(child_created_sprice) - Float.parseFloat(child_disc));
                holder.sub_cat_child_price_save_.setVisibility(View.VISIBLE);
                holder.sub_cat_child_price_new_.setText("" + subPriceNew);
                holder.sub_cat_child_price_old_.setText("KWD. " + child_created_sprice);
                holder.sub_cat_child_price_save_.setText("Save KWD. " + child_disc);
            }

            // For example, capacity "500" and units "g" show "500 g" with a single space.
            holder.sub_cat_child_quantity_.setText(sub_categorylistModle.getChild_capacity() + " " + sub_categorylistModle.getChild_units());

            // Creates a new list and adapter for the capacity spinner, then fetches that product's
            // capacities. The label is swapped for the spinner only when the network is available.
            holder.sub_cat_child_quantity_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This must be set before productCapacityList runs, because that method clears
                    // this list. Making a new list here leaves the lists of earlier rows' adapters
                    // untouched.
                    capacityModleArrayList = new ArrayList<>();
                    capacityAdapter = new SpinnerCapacityAdapter(getActivity());
                    holder.sub_product_child_spiner_.setAdapter(capacityAdapter);

                    if (Utilities.isNetworkAvailable(getActivity())) {
                        productCapacityList(sub_categorylistModle.getChild_pid());
                        holder.sub_cat_child_quantity_.setVisibility(View.GONE);
                        holder.sub_cat_child_spinner_parent_.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
                    }


                }
            });

            // Android's Spinner reports a selection once its adapter has items, so the first
            // capacity is applied to the row as soon as the capacity response arrives.
            holder.sub_product_child_spiner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The capacity list field is replaced by every quantity click, so this spinner
                    // reads the list that its own adapter holds.
                    CapacityModle spinnerModel = ((SpinnerCapacityAdapter) parent.getAdapter()).spinnerModelList.get(position);
                    //price according to capacity
                    String cap_sprice = spinnerModel.getCap_sprice();
                    // These three values come from the chosen capacity and drive the price display
                    // below, using the same cashback-then-discount rule as the bind.
                    String cap_cashback = spinnerModel.getCap_cashback();
                    String cap_disc = spinnerModel.getCap_disc();

                    // The chosen capacity's values are copied into the row model. The add, plus
                    // and minus handlers build their cart entries from the model, so they store
                    // the chosen pcid and price.
                    sub_categorylistModle.setChild_capacity(spinnerModel.getCap_capacity());
                    sub_categorylistModle.setChild_units(spinnerModel.getCap_units());
                    sub_categorylistModle.setChild_pcid(spinnerModel.getCap_pcid());
                    sub_categorylistModle.setChild_pprice(spinnerModel.getCap_pprice());
                    sub_categorylistModle.setChild_cashback(spinnerModel.getCap_cashback());
                    sub_categorylistModle.setChild_disc(spinnerModel.getCap_disc());
                    sub_categorylistModle.setChild_created_sprice(spinnerModel.getCap_sprice());
                    // This is the same display rule as in the bind: the discount block below runs
                    // last and decides the new price whenever disc is not "0".
                    if (cap_cashback.equals("0")) {
                        float subPriceNew = (Float.parseFloat(cap_sprice) - Float.parseFloat(cap_cashback));

                        holder.sub_cat_child_price_new_.setText("" + subPriceNew);


                        holder.sub_cat_child_price_old_.setText("KWD. " + cap_sprice);
                        holder.sub_cat_child_price_save_.setVisibility(View.GONE);
                        holder.sub_cat_child_price_cashback_.setVisibility(View.GONE);

                    } else {
                        float subPriceNew = (Float.parseFloat(cap_sprice) - Float.parseFloat(cap_cashback));
                        holder.sub_cat_child_price_cashback_.setVisibility(View.VISIBLE);

                        holder.sub_cat_child_price_new_.setText("" + subPriceNew);
                        holder.sub_cat_child_price_old_.setText("KWD. " + cap_sprice);
                        holder.sub_cat_child_price_cashback_.setText("CashBack " + cap_cashback);
                        holder.sub_cat_child_price_save_.setVisibility(View.GONE);
                    }

                    if (cap_disc.equals("0")) {
                        holder.sub_cat_child_price_old_.setText("KWD. " + cap_sprice);
                        holder.sub_cat_child_price_save_.setVisibility(View.GONE);

                    } else {
                        float subPriceNew = (Float.parseFloat(cap_sprice) - Float.parseFloat(cap_disc));
                        holder.sub_cat_child_price_save_.setVisibility(View.VISIBLE);
                        holder.sub_cat_child_price_new_.setText("" + subPriceNew);
                        holder.sub_cat_child_price_old_.setText("KWD. " + cap_sprice);
                        holder.sub_cat_child_price_save_.setText("Save KWD. " + cap_disc);
                    }

                    // The three lookups use the chosen pcid. If the cart holds that pcid with the
                    // same capacity, the row shows the plus/minus control with the stored
                    // quantity; otherwise it shows the add button.
                    String productPCID = dbcart.getProductPCID(spinnerModel.getCap_pcid());
                    String productCapacity = dbcart.getProductCapacity(spinnerModel.getCap_pcid());
                    String cartQty = dbcart.getCartItemCartQty(spinnerModel.getCap_pcid());

                    // A null pcid means the chosen capacity is not in the cart.
                    if (null != productPCID) {
                        if (productPCID.equals(spinnerModel.getCap_pcid()) && productCapacity.equals(spinnerModel.getCap_capacity())) {

                            holder.sub_cat_plus_minus_.setVisibility(View.VISIBLE);
                            holder.sub_cat_child_cart_btn_.setVisibility(View.GONE);
                            holder.tv_quantity_.setText("" + cartQty);
                        } else {
                            holder.sub_cat_plus_minus_.setVisibility(View.GONE);
                            holder.sub_cat_child_cart_btn_.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.sub_cat_plus_minus_.setVisibility(View.GONE);
                        holder.sub_cat_child_cart_btn_.setVisibility(View.VISIBLE);
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            //get quantity for particular grocery id
            holder.sub_cat_child_cart_btn_.setVisibility(View.VISIBLE);
            // Both controls are reset before the cart check because holders are recycled. Without
            // the reset, a reused holder could keep the previous row's plus/minus control.
            holder.sub_cat_plus_minus_.setVisibility(View.GONE);
            // The cart is looked up by the model's pcid only when the cart has items. The result
            // is null when the product is absent, and Integer.parseInt throws if it is not
            // numeric. The value is stored in the fragment's quantity field.
            if (dbcart.getCartCount() > 0) {
                quantity = dbcart.getCartItemCartQty(sub_categorylistModle.getChild_pcid());
                if (quantity != null) {
                    if (Integer.parseInt(String.valueOf(quantity)) > 0) {
                        holder.sub_cat_child_cart_btn_.setVisibility(View.GONE);
                        holder.sub_cat_plus_minus_.setVisibility(View.VISIBLE);
                        holder.tv_quantity_.setText("" + quantity);
                    }
                }
            }

            //product details clicklistner
            holder.sub_cat_child_relative_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives only the product id, under the key "product_id".
                    Bundle mBundle = new Bundle();
                    mBundle.putString("product_id", sub_categorylistModle.getChild_pid());

                    Fragment mFragment = new Product_Details();
                    mFragment.setArguments(mBundle);

                    // The screen replaces the main container through the activity's manager, and
                    // the back-stack entry lets Back return to this list.
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_fragment, mFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(getString(R.string.actionHome))
                            .commit();
                }
            });


            /*click here for first time selection*/
            holder.sub_cat_child_cart_btn_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getCartCount never falls below zero, so this test holds for any count. The
                    // add runs even when the cart is empty, which the plus and minus handlers do
                    // not allow.
                    if (dbcart.getCartCount() >= 0) {
                        // counter is "0" here unless something else changed it, so a is normally
                        // 1.
                        int a = Integer.parseInt(counter) + 1;
                        String pdt_price;
                        // Both cashback branches pick sprice, so cashback never changes the stored
                        // price. A nonzero discount stores the displayed new price text instead,
                        // for example "4.5" for sprice "5.5" and disc "1".
                        if (sub_categorylistModle.getChild_cashback().equalsIgnoreCase("0")) {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        } else {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        }
                        if (sub_categorylistModle.getChild_disc().equalsIgnoreCase("0")) {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        } else {
                            // The price is read from the TextView, so it is whatever the bind or
                            // the spinner last wrote there.
                            pdt_price = holder.sub_cat_child_price_new_.getText().toString();
                        }
                        // These keys are what DbHandler.setCart reads. pcid identifies the cart
                        // entry that later lookups, updates and removals use.
                        HashMap<String, String> grocmap = new HashMap<>();
                        grocmap.put("pid", sub_categorylistModle.getChild_pid());
                        grocmap.put("cart_capacity", sub_categorylistModle.getChild_capacity());
                        grocmap.put("cart_pprice", "" + pdt_price);
                        grocmap.put("cart_units", sub_categorylistModle.getChild_units());
                        grocmap.put("cart_cashback", sub_categorylistModle.getChild_cashback());
                        grocmap.put("cart_shopid", sub_categorylistModle.getChild_shopid());
                        grocmap.put("cart_catid", sub_categorylistModle.getChild_catid());
                        grocmap.put("cart_pname", sub_categorylistModle.getChild_pname());
                        grocmap.put("cart_photo1", "" + sub_categorylistModle.getChild_photo1());
                        grocmap.put("cart_created_sprice", sub_categorylistModle.getChild_created_sprice());
                        grocmap.put("counter", String.valueOf(a));
                        grocmap.put("pcid", sub_categorylistModle.getChild_pcid());
                        grocmap.put("disc", sub_categorylistModle.getChild_disc());
                        // setCart takes the quantity as the label's text, so the label is set to
                        // "1" before the call.
                        holder.tv_quantity_.setText("1");
                        dbcart.setCart(grocmap, holder.tv_quantity_.getText().toString(), a, pdt_price);
                        holder.sub_cat_child_cart_btn_.setVisibility(View.GONE);
                        holder.sub_cat_plus_minus_.setVisibility(View.VISIBLE);
                        // The counts are read after the write, so they include the item just
                        // added.
                        sub_cat_child_count_.setText("Total Count - "+ dbcart.getCartCount());
                        Snackbar.make(view, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();
                        MainActivity.setCartCounter("" + dbcart.getCartCount());
                        // The cast needs MainActivity as the host; any other activity throws
                        // ClassCastException.
                        Utilities.animateCartMenuIcon(getActivity(), ((MainActivity) context));
                    }
                }
            });
            //click here for alaredy existing product in cart

            holder.child_plus_image_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs only when the cart already has items. Integer.valueOf throws if the
                    // quantity label is empty or not numeric.
                    if (dbcart.getCartCount() > 0) {
                        Utilities.animateCartMenuIcon(getActivity(), ((MainActivity) context));
                        int qty = Integer.valueOf(holder.tv_quantity_.getText().toString()) + 1;
                        holder.tv_quantity_.setText(String.valueOf(qty));
                        HashMap<String, String> grocmap = new HashMap<>();
                        // Integer.parseInt throws NumberFormatException if the cart has no counter
                        // for this pcid and returns null.
                        counter = dbcart.getCartItemCartCounter(sub_categorylistModle.getChild_pcid());
                        int a = Integer.parseInt(counter) + 1;
                        String pdt_price;
                        if (sub_categorylistModle.getChild_cashback().equalsIgnoreCase("0")) {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        } else {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        }
                        if (sub_categorylistModle.getChild_disc().equalsIgnoreCase("0")) {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        } else {
                            pdt_price = holder.sub_cat_child_price_new_.getText().toString();
                        }
                        grocmap.put("pid", sub_categorylistModle.getChild_pid());
                        grocmap.put("cart_capacity", sub_categorylistModle.getChild_capacity());
                        grocmap.put("cart_pprice", "" + pdt_price);
                        grocmap.put("cart_units", sub_categorylistModle.getChild_units());
                        grocmap.put("cart_cashback", sub_categorylistModle.getChild_cashback());
                        grocmap.put("cart_shopid", sub_categorylistModle.getChild_shopid());
                        grocmap.put("cart_catid", sub_categorylistModle.getChild_catid());
                        grocmap.put("cart_pname", sub_categorylistModle.getChild_pname());
                        grocmap.put("cart_photo1", "" + sub_categorylistModle.getChild_photo1());
                        grocmap.put("cart_created_sprice", sub_categorylistModle.getChild_created_sprice());
                        grocmap.put("pcid", sub_categorylistModle.getChild_pcid());
                        grocmap.put("counter", String.valueOf(a));
                        grocmap.put("disc", sub_categorylistModle.getChild_disc());
                        // A nonzero quantity updates the entry only if the pcid is already in the
                        // cart, so plus never creates an entry. Only a label of "0" reaches the
                        // removal branch.
                        if (!holder.tv_quantity_.getText().toString().equalsIgnoreCase("0")) {
                            if (dbcart.isInCart(grocmap.get("pcid"))) {
                                dbcart.setCart(grocmap, holder.tv_quantity_.getText().toString(), a, pdt_price);
                            }
                        } else {
                            holder.sub_cat_child_cart_btn_.setVisibility(View.VISIBLE);
                            holder.sub_cat_plus_minus_.setVisibility(View.INVISIBLE);
                            dbcart.removeItemFromCart(grocmap.get("pcid"));
                        }
                        // Resetting counter lets the add button's next use start again from 1.
                        counter = "0";
                        Snackbar.make(view, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();
                        sub_cat_child_count_.setText("Total Count - "+ dbcart.getCartCount());
                        MainActivity.setCartCounter("" + dbcart.getCartCount());
                        ((MainActivity) context).invalidateOptionsMenu();
                    }

                }
            });
            holder.child_minus_image_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs only when the cart has items. An empty quantity label counts as 0. The
                    // quantity drops only when it is above 0, so it never goes below zero.
                    if (dbcart.getCartCount() > 0) {
                        Utilities.animateCartMenuIcon(getActivity(), ((MainActivity) context));
                        int qty = 0;
                        if (!holder.tv_quantity_.getText().toString().equalsIgnoreCase("")) {
                            qty = Integer.valueOf(holder.tv_quantity_.getText().toString());
                        }
                        if (qty > 0) {
                            qty = qty - 1;
                            holder.tv_quantity_.setText(String.valueOf(qty));
                        }
                        HashMap<String, String> grocmap = new HashMap<>();
                        counter = dbcart.getCartItemCartCounter(sub_categorylistModle.getChild_pcid());
                        // For example, a stored counter of "3" gives a new counter of 2.
                        int a = Integer.parseInt(counter) - 1;
                        String pdt_price;
                        if (sub_categorylistModle.getChild_cashback().equalsIgnoreCase("0")) {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        } else {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        }
                        if (sub_categorylistModle.getChild_disc().equalsIgnoreCase("0")) {
                            pdt_price = sub_categorylistModle.getChild_created_sprice().toString();
                        } else {
                            pdt_price = holder.sub_cat_child_price_new_.getText().toString();
                        }
                        grocmap.put("pid", sub_categorylistModle.getChild_pid());
                        grocmap.put("cart_capacity", sub_categorylistModle.getChild_capacity());
                        grocmap.put("cart_pprice", "" + pdt_price);
                        grocmap.put("cart_units", sub_categorylistModle.getChild_units());
                        grocmap.put("cart_cashback", sub_categorylistModle.getChild_cashback());
                        grocmap.put("cart_shopid", sub_categorylistModle.getChild_shopid());
                        grocmap.put("cart_catid", sub_categorylistModle.getChild_catid());
                        grocmap.put("cart_pname", sub_categorylistModle.getChild_pname());
                        grocmap.put("cart_photo1", "" + sub_categorylistModle.getChild_photo1());
                        grocmap.put("cart_created_sprice", sub_categorylistModle.getChild_created_sprice());
                        grocmap.put("pcid", sub_categorylistModle.getChild_pcid());
                        grocmap.put("counter", String.valueOf(a));
                        // A nonzero quantity after the decrement updates the cart entry, or shows
                        // the add button if the pcid is not in the cart. For example, quantity 1
                        // drops to 0 and takes the removal branch.
                        if (!holder.tv_quantity_.getText().toString().equalsIgnoreCase("0")) {
                            if (dbcart.isInCart(grocmap.get("pcid"))) {
                                dbcart.setCart(grocmap, holder.tv_quantity_.getText().toString(), a, pdt_price);
                            } else {
                                holder.sub_cat_child_cart_btn_.setVisibility(View.VISIBLE);
                                holder.sub_cat_plus_minus_.setVisibility(View.GONE);
                            }
                        } else {
                            // INVISIBLE keeps the hidden control's space in the layout, unlike
                            // GONE, which the bind uses for the same view.
                            holder.sub_cat_child_cart_btn_.setVisibility(View.VISIBLE);
                            holder.sub_cat_plus_minus_.setVisibility(View.INVISIBLE);
                            dbcart.removeItemFromCart(grocmap.get("pcid"));
                        }
                        counter = "0";
                        sub_cat_child_count_.setText("Total Count - "+ dbcart.getCartCount());
                        MainActivity.setCartCounter("" + dbcart.getCartCount());
                        ((MainActivity) context).invalidateOptionsMenu();
                    }
                }

            });

        }

        @Override
        public int getItemCount() {
            // The row count is the size of the shared model list.
            return categorylistModleArrayList.size();
        }

        /**
         * Looks up each row's views once, when the holder is created. Bind calls reuse these
         * references instead of searching the view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout sub_cat_child_relative_;
            public ImageView sub_cat_child_cover_;
            public TextView sub_cat_child_title_, sub_cat_child_price_cashback_, sub_cat_child_price_old_, sub_cat_child_price_new_;
            public TextView sub_cat_child_price_save_, sub_cat_child_quantity_, sub_cat_child_btn_layout_;


            public TextView sub_cat_child_cart_btn_, tv_quantity_;

            public RelativeLayout sub_cat_plus_minus_;

            public ImageView child_plus_image_, child_minus_image_;

            public Spinner sub_product_child_spiner_;

            public LinearLayout sub_cat_child_spinner_parent_;

            public MyViewHolder(View view) {
                super(view);
                this.sub_cat_child_relative_ = (RelativeLayout) view.findViewById(R.id.sub_cat_child_relative_id);
                this.sub_cat_child_cover_ = (ImageView) view.findViewById(R.id.sub_cat_child_cover_id);
                this.sub_cat_child_title_ = (TextView) view.findViewById(R.id.sub_cat_child_title_id);
                this.sub_cat_child_price_cashback_ = (TextView) view.findViewById(R.id.sub_cat_child_price_cashback_id);
                this.sub_cat_child_price_old_ = (TextView) view.findViewById(R.id.sub_cat_child_price_old_id);
                this.sub_cat_child_price_new_ = (TextView) view.findViewById(R.id.sub_cat_child_price_new_id);
                this.sub_cat_child_price_save_ = (TextView) view.findViewById(R.id.sub_cat_child_price_save_id);
                this.sub_cat_child_quantity_ = (TextView) view.findViewById(R.id.sub_cat_child_quantity_id);
                this.sub_cat_child_cart_btn_ = (TextView) view.findViewById(R.id.sub_cat_child_cart_btn_id);
                this.tv_quantity_ = (TextView) view.findViewById(R.id.tv_quantity_id);
                this.sub_cat_plus_minus_ = (RelativeLayout) view.findViewById(R.id.sub_cat_plus_minus_id);
                this.child_plus_image_ = (ImageView) view.findViewById(R.id.child_plus_image_id);
                this.sub_product_child_spiner_ = (Spinner) view.findViewById(R.id.sub_product_child_spiner_id);
                this.child_minus_image_ = (ImageView) view.findViewById(R.id.child_minus_image_id);
                this.sub_cat_child_spinner_parent_ = (LinearLayout) view.findViewById(R.id.sub_cat_child_spinner_parent_id);


            }
        }

    }


    /**
     * Clears the fragment's capacity list, shows the loading dialog and posts the product id. The
     * list must already be non-null, which the quantity-label click ensures. A successful reply is
     * handed to capacityResponse.
     */
    private void productCapacityList(final String pid) {
        capacityModleArrayList.clear();
        getProcessDialoge();
        StringRequest subCategory_cart_capacity_req = new StringRequest(Request.Method.POST, "https://grocery-store.example/admin/groceryapi/api/products_capacity__by_product_id",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (null != response) {
                            try {
                                Log.v("subresponse", response);
                                progressDialog.dismiss();
                                JSONObject jsonResponse = new JSONObject(response);
                                capacityResponse(jsonResponse);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id is trimmed, so any spaces around it are not sent.
                params.put("product_id", pid.trim());

                return params;
            }
        };

        MySingleton.getInstance(getActivity()).addToRequestQueue(subCategory_cart_capacity_req);
    }

    /**
     * Fills the capacity list only when the boolean "responce" is true, reading 17 string keys per
     * item. A false flag or any missing key leaves the spinner with whatever items were added
     * before the failure, which is none.
     */
    private void capacityResponse(JSONObject jsonObject) {

        try {
            boolean status = jsonObject.getBoolean("responce");
            if (status) {

                JSONArray jsonArray = jsonObject.getJSONArray("product");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subCateListJsonObject = jsonArray.getJSONObject(i);
                    CapacityModle capacityModle = new CapacityModle(
                            subCateListJsonObject.getString("pcid"),
                            subCateListJsonObject.getString("pid"),
                            subCateListJsonObject.getString("capacity"),

                            subCateListJsonObject.getString("units"),
                            subCateListJsonObject.getString("pprice"),
                            subCateListJsonObject.getString("sprice"),
                            subCateListJsonObject.getString("disc"),

                            subCateListJsonObject.getString("tax"),
                            subCateListJsonObject.getString("ship_charge"),
                            subCateListJsonObject.getString("stock_qty"),
                            subCateListJsonObject.getString("preview"),

                            subCateListJsonObject.getString("remarks"),
                            subCateListJsonObject.getString("vurl"),
                            subCateListJsonObject.getString("status"),
                            subCateListJsonObject.getString("cashback"),
                            subCateListJsonObject.getString("recstatus"),
                            subCateListJsonObject.getString("created_date")

                    );
                    capacityModleArrayList.add(capacityModle);
                }
                // The adapter stores this list by reference and notifies the spinner itself, which
                // triggers the selection described at the spinner listener.
                capacityAdapter.addSpinnerItem(capacityModleArrayList);
                capacityAdapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter over capacity models, which starts out empty. getItem and getItemId return
     * fixed values, so callers read spinnerModelList directly by position.
     */
    class SpinnerCapacityAdapter extends BaseAdapter {

        ArrayList<CapacityModle> spinnerModelList;
        LayoutInflater inflator;

        public SpinnerCapacityAdapter(Context context) {
            inflator = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // A null list counts as zero items, so the adapter can be attached to a spinner before
            // any data arrives.
            return spinnerModelList == null ? 0 : spinnerModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private void addSpinnerItem(ArrayList<CapacityModle> spinnerModelList) {
            // Stores the caller's list without copying it, so later changes to that list show
            // through on the next redraw.
            this.spinnerModelList = spinnerModelList;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call without reusing convertView, and with a null
            // parent.
            convertView = inflator.inflate(R.layout.spinner_deposit_row, null);
            TextView textView = (TextView) convertView.findViewById(R.id.spinner_data_id);
            // For example, capacity "500" and units "g" show "500  g" with two spaces.
            textView.setText(spinnerModelList.get(position).getCap_capacity() + "  " + spinnerModelList.get(position).getCap_units());
            return convertView;
        }

    }

}
