/*
 * Loads a list of products from a server and shows one card per product, where the user can open
 * details, choose a capacity and add or change the item in the local cart. onCreateView builds the
 * view, then subCategoryList sends a GET through the shared Volley queue, and sub_cat_response
 * turns the reply into HomeStaticCategory models and attaches SubCateAdapter to the RecyclerView.
 * Tapping a row's quantity label stores a new SpinnerCapacityAdapter and list in fragment fields
 * and calls productCapacityList, whose POST reply capacityResponse parses into that list. Picking
 * a capacity rewrites the row's model, and the cart handlers write that model to DbHandler and
 * refresh MainActivity's counter. Both requests share one progressDialog field, and the counter
 * field is reset to "0" after each cart action.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.valnetra.androidecommerce.models.HomeStaticCategory;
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
 * Fragment whose fields hold the product list, the loading dialog, the cart handler and the
 * capacity data; the inner adapters read and write these fields directly instead of receiving them
 * as parameters.
 */
public class SubCatProduct extends Fragment {

    //==============================================
    private ArrayList<HomeStaticCategory> sub_categorylistModles;
    private SubCateAdapter subCateAdapter;

    //==============the list==========================
    private RecyclerView sub_category_product_list_;
    //==============the text view of more product click here for more product=========================
    private TextView more_product_id;
    /**
     * Set by the SubCateAdapter constructor from its context and read by updateintent to send a
     * broadcast; it stays null until an adapter has been built.
     */
    public Activity activity;
    /**
     * Replaced each time getProcessDialoge runs, so a dismiss in either request's callback closes
     * whichever dialog was created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Handed to subCategoryList, whose GET request is built without reading it.
     */
    private String catId;
    //==============the variable is used for cart item fetch from local db================
    private DbHandler dbcart;
    //===================counter for cart setup====================================
    private String counter = "0";
    //===================quantity of the cart item====================================
    private String quantity;
    //==================push anothre frament===================================
    private FragmentManager fragmentManager;
    // the flag is used for to weather capcity list is null or not.
    private int flag_for_count = 0;
    //=============the capacity list model===============
    private ArrayList<CapacityModle> capacityModleArrayList;
    //============the adapter====================
    private SpinnerCapacityAdapter capacityAdapter;

    /**
     * The list, the cart handler, the fragment manager and the view references must all exist
     * before the request starts, because sub_cat_response appends to the list and sets the
     * RecyclerView adapter. Without a network, only a toast appears and the list stays empty.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.sub_cat_product_home, container, false);
        sub_categorylistModles = new ArrayList<>();
        dbcart = new DbHandler(getActivity());
        fragmentManager = getFragmentManager();
        init(view);
        if (Utilities.isNetworkAvailable(getActivity())) {
            subCategoryList(catId);
        } else {
            Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Creates and shows a new loading dialog and stores it in progressDialog. It must run before a
     * request is queued so that the success and error callbacks have a dialog to dismiss.
     */
    private void getProcessDialoge() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Finds the list and the "more" link in the inflated layout; it must run before
     * sub_cat_response, which sets the adapter on sub_category_product_list_.
     */
    private void init(View view) {
        //==========reference id==================
        more_product_id = (TextView) view.findViewById(R.id.more_product_id);
        sub_category_product_list_ = (RecyclerView) view.findViewById(R.id.sub_category_product_list_id);
        //=========set on click listener=========================================
        more_product_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreProduct moreProduct = new MoreProduct();
                // Swaps MoreProduct into the main_fragment container and pushes the transaction on
                // the back stack under the home action name, so Back returns to this list.
                fragmentManager.beginTransaction()
                        .replace(R.id.main_fragment, moreProduct)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(getString(R.string.actionHome))
                        .commit();
            }
        });
    }

    /**
     * Shows the dialog, then queues a GET on the app-wide MySingleton queue. Volley runs the
     * listeners on the main thread, so sub_cat_response can touch views directly.
     */
    private void subCategoryList(final String catId) {
        getProcessDialoge();
        StringRequest subCategoryListRequest = new StringRequest(Request.Method.GET, "https://grocery-store.example/admin/groceryapi/api/get_product_home", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {

                    try {
                        Log.v("subresponse", response);
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is not valid JSON.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        sub_cat_response(jsonObject);
                    }//the catch block
                    catch (OutOfMemoryError ex) {
                        ex.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }//end of if
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, only the dialog closes; nothing is shown to the user
                // and the request is not retried.
                progressDialog.dismiss();
            }
        });

        MySingleton.getInstance(getActivity()).addToRequestQueue(subCategoryListRequest);

    }

    //==========the process of get sub category products in home page==========================
    public void sub_cat_response(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("product");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject sub_json = jsonArray.getJSONObject(i);
                // Arguments are passed by position, so their order must match the
                // HomeStaticCategory constructor. All values stay strings, and prices are parsed
                // to float only during binding.
                HomeStaticCategory subCategorylist = new HomeStaticCategory(
                        sub_json.getString("pid"),
                        sub_json.getString("scid"),
                        sub_json.getString("capacity"),
                        sub_json.getString("pcid"),
                        sub_json.getString("sprice"),
                        sub_json.getString("pprice"),
                        sub_json.getString("units"),
                        sub_json.getString("disc"),
                        sub_json.getString("cashback"),
                        sub_json.getString("shopid"),
                        sub_json.getString("fname"),
                        sub_json.getString("catid"),
                        sub_json.getString("cat_name"),
                        sub_json.getString("brand"),
                        sub_json.getString("brandid"),
                        sub_json.getString("pname"),
                        sub_json.getString("pdescr"),
                        sub_json.getString("photo1"),
                        sub_json.getString("photo2"),
                        sub_json.getString("photo3"),
                        sub_json.getString("photo4"),
                        sub_json.getString("photo5"),
                        sub_json.getString("disp_order"),
                        sub_json.getString("keywords"),
                        sub_json.getString("pcode"),
                        sub_json.getString("recstatus"),
                        sub_json.getString("created_date")
                );
                sub_categorylistModles.add(subCategorylist);
            }
            //==================adapter set========================
            subCateAdapter = new SubCateAdapter(getActivity(), sub_categorylistModles);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            sub_category_product_list_.setLayoutManager(linearLayoutManager);
            sub_category_product_list_.setItemAnimator(new DefaultItemAnimator());
            sub_category_product_list_.setAdapter(subCateAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

//=========================================SubCateAdapter Class===========================================================================
    public class SubCateAdapter extends RecyclerView.Adapter<SubCateAdapter.MyViewHolder> {
        private Context context;
        // variable
        private ArrayList<HomeStaticCategory> categorylistModleArrayList;
        // constructor
        public SubCateAdapter(Context context, ArrayList<HomeStaticCategory> categorylistModleArrayList) {
            this.context = context;
            this.categorylistModleArrayList = categorylistModleArrayList;
            // The cast requires the context to be an Activity; sub_cat_response passes
            // getActivity().
            activity = (Activity) context;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_static_sub, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Listeners are recreated on every bind and capture this position's model and holder. The
         * spinner handler edits that model in place, so a rebind later shows the chosen capacity
         * and prices.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            //===============setall vlaues=====================================
           final HomeStaticCategory sub_categorylistModle = categorylistModleArrayList.get(position);

            // Drops the first three characters of the stored photo path before adding it to the
            // server base. A path shorter than three characters throws
            // StringIndexOutOfBoundsException.
            String photo = sub_categorylistModle.getHome_photo1().substring(3);
            // Glide loads the image asynchronously and shows the placeholder drawable if the load
            // fails.
            Glide.with(context)
                    .load("https://grocery-store.example/admin/" + photo)
                    .error(R.drawable.placeholder)
                    .into(holder.home_static_child_cover_);
            holder.home_static_child_title_.setText(sub_categorylistModle.getHome_pname());

            //============set the price=========================================
            String product_list_sprice = sub_categorylistModle.getHome_sprice();
            String cashBack = sub_categorylistModle.getHome_cashback();
            String discount = sub_categorylistModle.getHome_disc();

            // Example with sprice "10.5": cashback "0" gives a new price of 10.5 and hides both
            // badges; cashback "1" gives 9.5 and shows "CashBack 1". Float.parseFloat throws
            // NumberFormatException on any non-numeric string.
            if (cashBack.equals("0")) {
                float final_price = Float.parseFloat(product_list_sprice) - Float.parseFloat(cashBack);
                holder.home_static_child_price_new_.setText("" + final_price);
                holder.home_static_child_price_old_.setText("KWD. " + product_list_sprice);
                holder.home_static_child_price_save.setVisibility(View.GONE);
                holder.home_static_child_price_cashback_.setVisibility(View.GONE);
            } else {
                float final_price = Float.parseFloat(product_list_sprice) - Float.parseFloat(cashBack);
                holder.home_static_child_price_cashback_.setVisibility(View.VISIBLE);
                holder.home_static_child_price_new_.setText("" + final_price);
                holder.home_static_child_price_old_.setText("KWD. " + product_list_sprice);
                holder.home_static_child_price_cashback_.setText("CashBack " + cashBack);
                holder.home_static_child_price_save.setVisibility(View.GONE);
            }
            // Runs after the cashback block and wins over it: with disc "2", the new price becomes
            // 10.5 - 2 = 8.5 and "Save KWD. 2" is shown, with no cashback subtracted from that
            // figure.
            if (discount.equals("0")) {
                holder.home_static_child_price_old_.setText("KWD. " + product_list_sprice);
                holder.home_static_child_price_save.setVisibility(View.GONE);
            } else {
                float final_price = Float.parseFloat(product_list_sprice) - Float.parseFloat(discount);
                holder.home_static_child_price_save.setVisibility(View.VISIBLE);
                holder.home_static_child_price_new_.setText("" + final_price);
                holder.home_static_child_price_old_.setText("KWD. " + product_list_sprice);
                holder.home_static_child_price_save.setText("Save KWD. " + discount);
            }

            // Shows capacity and units joined by a space, for example capacity 500 and units ml
            // give "500 ml". Tapping this label swaps it for the spinner.
            holder.home_static_child_quantity_.setText(sub_categorylistModle.getHome_capacity() + " " + sub_categorylistModle.getHome_units());

            // Each tap makes a new capacity list and adapter in fragment fields shared by all
            // rows; the spinner listener reads the list that its own row's adapter holds.
            holder.home_static_child_quantity_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fresh adapter is set on this row's spinner before the request, so that
                    // when capacityResponse fills capacityAdapter, the new items appear in this
                    // spinner.
                    capacityModleArrayList = new ArrayList<>();
                    capacityAdapter = new SpinnerCapacityAdapter(getActivity());
                    holder.sub_product_spiner_.setAdapter(capacityAdapter);
                    // The label is hidden and the spinner shown only when the request is actually
                    // sent; offline, the label stays and only a toast appears.
                    if (Utilities.isNetworkAvailable(getActivity())) {
                        productCapacityList(sub_categorylistModle.getHome_pid());
                        holder.home_static_child_quantity_.setVisibility(View.GONE);
                        holder.sub_cat_spinner_parent_.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // A Spinner also reports a selection of position 0 once its items arrive, so the row
            // switches to the first capacity even before the user chooses one.
            holder.sub_product_spiner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The index comes from this row's spinner, so it is read from the list that
                    // the spinner's own adapter holds.
                    CapacityModle capacityModle = ((SpinnerCapacityAdapter) adapterView.getAdapter()).spinnerModelList.get(i);
                    // Prices and ids come from the chosen capacity rather than the product,
                    // because each capacity has its own pcid and prices.
                    String product_list_sprice = capacityModle.getCap_sprice();
                    String cashBack = capacityModle.getCap_cashback();
                    String discount = capacityModle.getCap_disc();
                    // Writing the capacity's values into the shared model makes the add, plus and
                    // minus handlers store this capacity's pcid and price, and keeps the choice on
                    // a rebind.
                    sub_categorylistModle.setHome_capacity(capacityModle.getCap_capacity());
                    sub_categorylistModle.setHome_units(capacityModle.getCap_units());
                    sub_categorylistModle.setHome_pcid(capacityModle.getCap_pcid());
                    sub_categorylistModle.setHome_pprice(capacityModle.getCap_pprice());
                    sub_categorylistModle.setHome_sprice(capacityModle.getCap_sprice());
                    sub_categorylistModle.setHome_cashback(capacityModle.getCap_cashback());
                    sub_categorylistModle.setHome_disc(discount);
                    // Same price rules as in binding: the cashback block sets the price first, and
                    // a nonzero discount then overrides it, e.g. sprice 10.5 with disc 2 shows
                    // 8.5.
                    if (cashBack.equals("0")) {
                        float final_price = Float.parseFloat(product_list_sprice) - Float.parseFloat(cashBack);
                        holder.home_static_child_price_new_.setText("" + final_price);
                        holder.home_static_child_price_old_.setText("KWD. " + product_list_sprice);
                        holder.home_static_child_price_save.setVisibility(View.GONE);
                        holder.home_static_child_price_cashback_.setVisibility(View.GONE);
                    } else {
                        float final_price = Float.parseFloat(product_list_sprice) - Float.parseFloat(cashBack);
                        holder.home_static_child_price_cashback_.setVisibility(View.VISIBLE);
                        holder.home_static_child_price_new_.setText("" + final_price);
                        holder.home_static_child_price_old_.setText("KWD. " + product_list_sprice);
                        holder.home_static_child_price_cashback_.setText("CashBack " + cashBack);
                        holder.home_static_child_price_save.setVisibility(View.GONE);
                    }
                    if (discount.equals("0")) {
                        holder.home_static_child_price_old_.setText("KWD. " + product_list_sprice);
                        holder.home_static_child_price_save.setVisibility(View.GONE);
                    } else {
                        float final_price = Float.parseFloat(product_list_sprice) - Float.parseFloat(discount);
                        holder.home_static_child_price_save.setVisibility(View.VISIBLE);
                        holder.home_static_child_price_new_.setText("" + final_price);
                        holder.home_static_child_price_old_.setText("KWD. " + product_list_sprice);
                        holder.home_static_child_price_save.setText("Save KWD. " + discount);
                    }

                    // show the plus/minus controls if this capacity is already in the cart
                    String pcid, capacity;
                    // Cart lookups are keyed by the selected capacity's pcid. A null pcid means it
                    // is not in the cart. The plus and minus controls appear only when the stored
                    // row matches both pcid and capacity, and the stored capacity must not be null
                    // whenever pcid is found.
                    pcid = dbcart.getProductPCID(capacityModle.getCap_pcid());
                    capacity = dbcart.getProductCapacity(capacityModle.getCap_pcid());
                    String quantity = dbcart.getCartItemCartQty(capacityModle.getCap_pcid());
                    if (pcid != null) {
                        if (pcid.equals(capacityModle.getCap_pcid()) && capacity.equals(capacityModle.getCap_capacity())) {
                            holder.home_plus_minus_.setVisibility(View.VISIBLE);
                            holder.home_static_child_cart_btn_.setVisibility(View.GONE);
                            holder.home_sub_quantity_.setText("" + quantity);

                        } else {
                            holder.home_plus_minus_.setVisibility(View.GONE);
                            holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                        }

                    } else {
                        holder.home_plus_minus_.setVisibility(View.GONE);
                        holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                    }
                }

                // No action is needed, because the row keeps whatever prices the last selection
                // wrote.
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            //==================set the cart quantity====================================
            holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
            holder.home_plus_minus_.setVisibility(View.GONE);
            // Looks up the per-item quantity only when the cart has any rows, and keys it by the
            // model's current pcid, so a capacity chosen earlier is the one checked.
            if (dbcart.getCartCount() > 0) {
                quantity = dbcart.getCartItemCartQty(sub_categorylistModle.getHome_pcid());
                // Integer.parseInt throws on a non-numeric stored quantity. A null or zero
                // quantity leaves the add button shown.
                if (quantity != null && Integer.parseInt(String.valueOf(quantity)) > 0) {
                    holder.home_static_child_cart_btn_.setVisibility(View.GONE);
                    holder.home_plus_minus_.setVisibility(View.VISIBLE);
                    holder.home_sub_quantity_.setText("" + quantity);
                }
            }

            //==================set on click listener====================================

            //=============this is used for to go product detail page
            holder.home_static_relative_.setOnClickListener(new View.OnClickListener() {
                // Opens Product_Details with this product's pid under the "product_id" argument,
                // using the same container and back-stack name as the "more" link.
                @Override
                public void onClick(View view) {
                    Bundle productDetailBundle = new Bundle();
                    productDetailBundle.putString("product_id", sub_categorylistModle.getHome_pid());
                    Fragment fragment = new Product_Details();
                    fragment.setArguments(productDetailBundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_fragment, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(getString(R.string.actionHome))
                            .commit();

                }
            });
            // cart btn adds the item to the cart===============
            holder.home_static_child_cart_btn_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String capacity_d;
                    capacity_d = dbcart.getProductCapacity(sub_categorylistModle.getHome_pid());
                    // counter is "0" at this point, because every handler resets it, so the new
                    // item is stored with counter 1.
                    int counter_pos = Integer.parseInt(counter) + 1;
                    sub_categorylistModle.getHome_disc();
                    String price_final = sub_categorylistModle.getHome_cashback().equalsIgnoreCase("0") ? sub_categorylistModle.getHome_sprice().toString() : sub_categorylistModle.getHome_sprice().toString();
                    // price_final ends as the sprice string when disc is "0"; otherwise it is the
                    // text of the new-price view, for example "8.5" after a discount of 2 on 10.5.
                    price_final = sub_categorylistModle.getHome_disc().equalsIgnoreCase("0") ? sub_categorylistModle.getHome_sprice().toString() : holder.home_static_child_price_new_.getText().toString();
                    HashMap<String, String> payload = new HashMap<String, String>();
                    payload.put("pid", sub_categorylistModle.getHome_pid());
                    payload.put("cart_capacity", sub_categorylistModle.getHome_capacity());
                    payload.put("cart_pprice", price_final + "");
                    payload.put("cart_units", sub_categorylistModle.getHome_units());
                    payload.put("cart_cashback", sub_categorylistModle.getHome_cashback());
                    payload.put("cart_shopid", sub_categorylistModle.getHome_shopid());
                    payload.put("cart_catid", sub_categorylistModle.getHome_catid());
                    payload.put("cart_pname", sub_categorylistModle.getHome_pname());
                    payload.put("cart_photo1", sub_categorylistModle.getHome_photo1() + "");
                    payload.put("cart_created_sprice", sub_categorylistModle.getHome_sprice());
                    payload.put("counter", String.valueOf(counter_pos));
                    payload.put("pcid", sub_categorylistModle.getHome_pcid());
                    payload.put("disc", sub_categorylistModle.getHome_disc());
                    // The quantity label is set to "1" before setCart because setCart takes the
                    // label text as the stored quantity.
                    holder.home_sub_quantity_.setText("1");
                    Log.v("capacity", sub_categorylistModle.getHome_capacity() + "");
                    // Stores the payload with quantity "1", counter 1 and the chosen price;
                    // afterwards the add button gives way to the plus and minus controls.
                    dbcart.setCart(payload, holder.home_sub_quantity_.getText().toString(), counter_pos,price_final);
                    holder.home_static_child_cart_btn_.setVisibility(View.GONE);
                    holder.home_plus_minus_.setVisibility(View.VISIBLE);
                    Snackbar.make(view, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();

                    // The cast requires the hosting activity to be MainActivity, for both the icon
                    // animation and the static cart counter.
                    Utilities.animateCartMenuIcon(getActivity(), (MainActivity) context);
                    // The badge shows DbHandler's cart count, not this row's quantity.
                    MainActivity.setCartCounter(dbcart.getCartCount() + "");
                    counter = "0";

                }

            });


            //=====================plus item btn=======================
            holder.home_sub_plus_.setOnClickListener(new View.OnClickListener() {
                // The label must hold an integer, because Integer.valueOf throws
                // NumberFormatException on empty or other text. Example: label "2" becomes "3",
                // and a stored counter "1" gives counter_pos 2.
                @Override
                public void onClick(View view) {
                    Utilities.animateCartMenuIcon(getActivity(), (MainActivity) context);
                    int plus = Integer.valueOf(holder.home_sub_quantity_.getText().toString());
                    plus++;
                    holder.home_sub_quantity_.setText(String.valueOf(plus));
                    HashMap<String, String> payload = new HashMap<String, String>();
                    // Reads the counter stored for this pcid; parseInt below needs it to be a
                    // numeric string.
                    counter = dbcart.getCartItemCartCounter(sub_categorylistModle.getHome_pcid());
                    int counter_pos = Integer.parseInt(counter) + 1;
                    String price_final = sub_categorylistModle.getHome_cashback().equalsIgnoreCase("0") ? sub_categorylistModle.getHome_sprice().toString() : sub_categorylistModle.getHome_sprice().toString();
                    price_final = sub_categorylistModle.getHome_disc().equalsIgnoreCase("0") ? sub_categorylistModle.getHome_sprice().toString() : holder.home_static_child_price_new_.getText().toString();
                    payload.put("pid", sub_categorylistModle.getHome_pid());
                    payload.put("cart_capacity", sub_categorylistModle.getHome_capacity());
                    payload.put("cart_pprice", price_final);
                    payload.put("cart_units", sub_categorylistModle.getHome_units());
                    payload.put("cart_cashback", sub_categorylistModle.getHome_cashback());
                    payload.put("cart_shopid", sub_categorylistModle.getHome_shopid());
                    payload.put("cart_catid", sub_categorylistModle.getHome_catid());
                    payload.put("cart_pname", sub_categorylistModle.getHome_pname());
                    payload.put("cart_photo1", sub_categorylistModle.getHome_photo1() + "");
                    payload.put("cart_created_sprice", sub_categorylistModle.getHome_sprice() + "");
                    payload.put("pcid", sub_categorylistModle.getHome_pcid());
                    payload.put("counter", String.valueOf(counter_pos));
                    payload.put("disc", sub_categorylistModle.getHome_disc());
                    // With a nonzero label, the cart row is rewritten only if this pcid is already
                    // in the cart; otherwise the label still changes but nothing is stored.
                    if (!holder.home_sub_quantity_.getText().toString().equalsIgnoreCase("0")) {
                        if (dbcart.isInCart(payload.get("pcid"))) {
                            dbcart.setCart(payload, holder.home_sub_quantity_.getText().toString(), counter_pos,price_final);
                        }
                    } else {
                        holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                        // INVISIBLE hides the controls but keeps their space in the layout, unlike
                        // GONE.
                        holder.home_plus_minus_.setVisibility(View.INVISIBLE);
                        dbcart.removeItemFromCart(payload.get("pcid"));
                    }
                    counter = "0";
                    MainActivity.setCartCounter(dbcart.getCartCount() + "");
                    // The same "added to cart" message is shown for every tap, whether or not a
                    // cart row was written.
                    Snackbar.make(view, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();
                }
            });


            //======================== minus opertion===================================
            holder.home_sub_minus_.setOnClickListener(new View.OnClickListener() {
                // An empty label counts as 0, and the value is decremented only when above 0, so
                // the label never goes negative. Example: "1" becomes "0", which leads to the
                // removal branch below.
                @Override
                public void onClick(View view) {
                    int minus = holder.home_sub_quantity_.getText().toString().equalsIgnoreCase("") ? 0 : Integer.valueOf(holder.home_sub_quantity_.getText().toString());
                    if (minus > 0) {
                        minus--;
                        holder.home_sub_quantity_.setText(String.valueOf(minus));
                    }

                    String price_final = sub_categorylistModle.getHome_cashback().equalsIgnoreCase("0") ? sub_categorylistModle.getHome_sprice().toString() : sub_categorylistModle.getHome_sprice().toString();
                    price_final = sub_categorylistModle.getHome_disc().equalsIgnoreCase("0") ? sub_categorylistModle.getHome_sprice().toString() : holder.home_static_child_price_new_.getText().toString();

                    HashMap<String, String> payload = new HashMap<String, String>();
                    // Integer.parseInt throws NumberFormatException if the stored counter is null
                    // or not a number; the stored counter minus one is written back with the
                    // payload.
                    counter = dbcart.getCartItemCartCounter(sub_categorylistModle.getHome_pcid());
                    int counter_neg = Integer.parseInt(counter) - 1;
                    payload.put("pid", sub_categorylistModle.getHome_pid());
                    payload.put("cart_capacity", sub_categorylistModle.getHome_capacity());
                    payload.put("cart_pprice", price_final);
                    payload.put("cart_units", sub_categorylistModle.getHome_units());
                    payload.put("cart_cashback", sub_categorylistModle.getHome_cashback());
                    payload.put("cart_shopid", sub_categorylistModle.getHome_shopid());
                    payload.put("cart_catid", sub_categorylistModle.getHome_catid());
                    payload.put("cart_pname", sub_categorylistModle.getHome_pname());
                    payload.put("cart_photo1", sub_categorylistModle.getHome_photo1() + "");
                    payload.put("cart_created_sprice", sub_categorylistModle.getHome_sprice() + "");
                    payload.put("pcid", sub_categorylistModle.getHome_pcid());
                    payload.put("counter", String.valueOf(counter_neg));

                    // An empty discount is stored as "0" in the model before it goes into the
                    // payload.
                    if (sub_categorylistModle.getHome_disc().equals("") | sub_categorylistModle.getHome_disc() == null) {
                        sub_categorylistModle.setHome_disc("0");
                    }
                    payload.put("disc", sub_categorylistModle.getHome_disc());
                    // Three outcomes: a nonzero label with the pcid in the cart rewrites the row
                    // with the new quantity; a nonzero label with the pcid absent restores the add
                    // button; a label of "0" removes the pcid from the cart and restores the add
                    // button.
                    if (!holder.home_sub_quantity_.getText().toString().equalsIgnoreCase("0")) {
                        if (dbcart.isInCart(payload.get("pcid"))) {
                            //  if minus items are more than zero in quantity then again set item to cart  or else remove item from cart
                            dbcart.setCart(payload, holder.home_sub_quantity_.getText().toString(), counter_neg,price_final);
                        } else {
                            holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                            holder.home_plus_minus_.setVisibility(View.GONE);
                        }
                    } else {
                        holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                        holder.home_plus_minus_.setVisibility(View.INVISIBLE);
                        dbcart.removeItemFromCart(payload.get("pcid"));
                    }
                    // Refreshes the badge from DbHandler after any of the three outcomes,
                    // including a removal.
                    MainActivity.setCartCounter(dbcart.getCartCount() + "");
                    counter = "0";
                }
            });


        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list handed to the constructor, so items added to
            // that list later only show after a notify or a new adapter.
            return categorylistModleArrayList.size();
        }

        //===================view holder=======================
        public class MyViewHolder extends RecyclerView.ViewHolder {
            //==============like the sub category it control the sub category from item
            public RelativeLayout home_static_relative_;
            //==================home sub title=====================
            public TextView home_static_child_title_;
            //=========================TextView cashbacl===================
            public TextView home_static_child_price_cashback_;
            //================image for the product==================================
            public ImageView home_static_child_cover_;
            // ================price for the product after the cashback and discount=================
            public TextView home_static_child_price_new_;
            //================price for the product before the cashback=======================
            public TextView home_static_child_price_old_;
            //===========================the total save price=========================
            public TextView home_static_child_price_save;
            //==========================the gram for the of product=======
            public TextView home_static_child_quantity_;
            //===============cart btn for that item============================
            public TextView home_static_child_cart_btn_;
            /**
             * Holds the capacity spinner; the quantity tap makes it visible after a capacity
             * request is sent.
             */
            public LinearLayout sub_cat_spinner_parent_;
            //this layout is visible once the item is in the cart
            public RelativeLayout home_plus_minus_;
            //===================object of image button===================
            public ImageView home_sub_minus_, home_sub_plus_;
            //==================quantity=======================
            public TextView home_sub_quantity_;
            //==============capacity options================================
            public Spinner sub_product_spiner_;

            /**
             * Looks up each child view once per holder so binding does not search the layout
             * again. Every id must exist in layout_home_static_sub, or findViewById returns null
             * and binding throws.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                //===============reference id for TextView==========================
                home_static_relative_ = (RelativeLayout) itemView.findViewById(R.id.home_static_relative_id);
                home_static_child_title_ = (TextView) itemView.findViewById(R.id.home_static_child_title_id);
                home_static_child_price_cashback_ = (TextView) itemView.findViewById(R.id.home_static_child_price_cashback_id);
                home_static_child_cover_ = (ImageView) itemView.findViewById(R.id.home_static_child_cover_id);
                home_static_child_price_new_ = (TextView) itemView.findViewById(R.id.home_static_child_price_new_id);
                home_static_child_price_old_ = (TextView) itemView.findViewById(R.id.home_static_child_price_old_id);
                home_static_child_price_save = (TextView) itemView.findViewById(R.id.home_static_child_price_save_id);
                home_static_child_quantity_ = (TextView) itemView.findViewById(R.id.home_static_child_quantity_id);
                home_static_child_cart_btn_ = (TextView) itemView.findViewById(R.id.home_static_child_cart_btn_id);
                //==================plus minus click===================================
                //this layout is visible once the item is in the cart
                home_plus_minus_ = (RelativeLayout) itemView.findViewById(R.id.home_plus_minus_id);
                //===================object of image button===================
                home_sub_minus_ = (ImageView) itemView.findViewById(R.id.home_sub_minus_id);
                home_sub_plus_ = (ImageView) itemView.findViewById(R.id.home_sub_plus_id);
                //==================quantity=======================
                home_sub_quantity_ = (TextView) itemView.findViewById(R.id.home_sub_quantity_id);
                //===================spinner for the capacity=============================
                sub_product_spiner_ = (Spinner) itemView.findViewById(R.id.sub_product_spiner_id);
                sub_cat_spinner_parent_ = (LinearLayout) itemView.findViewById(R.id.sub_cat_spinner_parent_id);
            }
        }
    }

    //=========================SpinnerCapacityAdapter feeds the capacity options to the spinner=============================================================
    class SpinnerCapacityAdapter extends BaseAdapter {
        /**
         * Inflater from the context given at construction, used to build each spinner row.
         */
        LayoutInflater inflator;
        /**
         * Null until addSpinnerItem runs; the row spinner's item listener reads capacities from
         * this list by index.
         */
        ArrayList<CapacityModle> spinnerModelList;

        /**
         * Builds an empty adapter; items arrive later through addSpinnerItem when the capacity
         * reply is parsed.
         */
        public SpinnerCapacityAdapter(Context context) {
            inflator = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns 0 while no list has been set, so an empty spinner never asks getView for a
            // row.
            return (spinnerModelList == null) ? 0 : spinnerModelList.size();
        }


        /**
         * Stores the given list by reference, not as a copy, and notifies the spinner, which then
         * asks getCount and getView again.
         */
        private void addSpinnerItem(ArrayList<CapacityModle> spinnerModelList) {
            this.spinnerModelList = spinnerModelList;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every position, so Spinner.getSelectedItem gives null; the row
            // listener reads spinnerModelList directly instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so the listener's id argument cannot tell capacities apart;
            // only the position is used.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call rather than reusing the passed view, and shows
            // "capacity units", for example "1 kg" for capacity 1 and units kg.
            view = inflator.inflate(R.layout.spinner_deposit_row, null);
            TextView info_to_set = (TextView) view.findViewById(R.id.spinner_data_id);
            info_to_set.setText(spinnerModelList.get(i).getCap_capacity() + " " + spinnerModelList.get(i).getCap_units());

            return view;
        }
    }

    /**
     * Broadcasts an intent with action "Grocery_cart" and extra type "update_" through the
     * activity field, which is null until SubCateAdapter has been built.
     */
    private void updateintent() {
        Intent intent = new Intent("Grocery_cart");
        intent.putExtra("type", "update_");
        activity.sendBroadcast(intent);
    }

    /**
     * Clears the list made by the latest quantity tap, shows the dialog and queues a POST for one
     * product's capacities; the reply goes to capacityResponse, which fills capacityAdapter.
     */
    private void productCapacityList(final String product_id) {
        capacityModleArrayList.clear();
        getProcessDialoge();
        StringRequest productCapacity = new StringRequest(Request.Method.POST, "https://grocery-store.example/admin/groceryapi/api/products_capacity__by_product_id", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        Log.v("subresponse", response);
                        // Dismissed before parsing, so the dialog closes even when the body is not
                        // valid JSON.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        capacityResponse(jsonObject);
                    }//the catch block
                    catch (OutOfMemoryError ex) {
                        ex.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }//end of if
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, only the dialog closes; the spinner stays visible with no items and
                // the quantity label stays hidden.
                progressDialog.dismiss();
            }
        }) {
            // Volley sends these pairs as the form body of the POST; the product id is trimmed of
            // surrounding whitespace first.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("product_id", product_id.trim());
                return params;
            }


        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(productCapacity);
    }

    //======================================
    private void capacityResponse(JSONObject jsonObject) {
        try {


            if (jsonObject.getBoolean("responce")) {
                JSONArray jsonArray = jsonObject.getJSONArray("product");

                // An empty array only sets flag_for_count to 1; the adapter is not updated, so the
                // spinner stays empty.
                if (jsonArray.length() == 0) {
                    flag_for_count = 1;
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject capacityobject = jsonArray.getJSONObject(i);
                        //================set all values to the model=================
                        CapacityModle capacityModle = new CapacityModle(
                                capacityobject.getString("pcid"),
                                capacityobject.getString("pid"),
                                capacityobject.getString("capacity"),
                                capacityobject.getString("units"),
                                capacityobject.getString("pprice"),
                                capacityobject.getString("sprice"),
                                capacityobject.getString("disc"),
                                capacityobject.getString("tax"),
                                capacityobject.getString("ship_charge"),
                                capacityobject.getString("stock_qty"),
                                capacityobject.getString("preview"),
                                capacityobject.getString("remarks"),
                                capacityobject.getString("vurl"),
                                capacityobject.getString("status"),
                                capacityobject.getString("cashback"),
                                capacityobject.getString("recstatus"),
                                capacityobject.getString("created_date")
                        );
                        //================add to the model list=========================
                        capacityModleArrayList.add(capacityModle);
                    }

                    //===================set to the adapter==============================
                    capacityAdapter.addSpinnerItem(capacityModleArrayList);
                    // addSpinnerItem has already notified the spinner, so by this point it shows
                    // one row per parsed capacity.
                    capacityAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
