/*
 * Loads a product list from a web API with Volley, turns each JSON entry into a MoreProductModel
 * and shows them in a RecyclerView. Each row has a capacity spinner, an add-to-cart button and
 * plus/minus quantity controls backed by a local DbHandler cart. onCreateView calls
 * fetchMoreProducts, whose listener hands the parsed JSON to fetchMoreProductResponse, which
 * builds the adapter. Tapping a row's quantity label gives that row a fresh SpinnerCapacityAdapter
 * and list, then productCapacityList posts the product id and capacityResponse fills that adapter.
 * The counter, quantity, progressDialog, capacityModleArrayList and capacityAdapter fields are
 * shared by all rows rather than kept per row.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.valnetra.androidecommerce.models.MoreProductModel;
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
 * Fragment that owns the network calls and both adapters; the inner adapter classes read and write
 * its fields directly, so their cart, counter and capacity state lives here.
 */
public class BrandProduct extends Fragment {

    /**
     * Created empty in each onCreateView and appended to by a successful fetch; the adapter holds
     * this same list, so spinner edits to a model survive rebinding.
     */
    private ArrayList<MoreProductModel> moreProductList;
    /**
     * Null until a quantity label is clicked; productCapacityList clears it, so the click listener
     * must assign a new list before calling that method.
     */
    private ArrayList<CapacityModle> capacityModleArrayList;
    private RecyclerView moreProductRecyclerView;
    private FragmentManager fragmentManager;
    private MoreProductAdapter moreProductAdapter;
    private TextView more_product_;
    /**
     * Replaced on each getProcessDialoge call; every response or error dismisses whichever dialog
     * the field holds when it arrives.
     */
    private ProgressDialog progressDialog;
    private DbHandler dbcart;
    /**
     * Scratch value reused while binding each row; it holds the cart quantity of the row bound
     * last.
     */
    private String quantity;

    /**
     * String form of a cart counter; the add button raises it from "0" to "1", plus/minus load it
     * from the database, and every handler sets it back to "0" when done.
     */
    private String counter = "0";
    /**
     * Points at the spinner adapter of the row whose quantity label was tapped most recently;
     * capacityResponse fills whatever adapter is here when the reply arrives.
     */
    SpinnerCapacityAdapter capacityAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /*
        * Inflating Layout for this fragment.
        * */
        View view = inflater.inflate(R.layout.sub_cat_product_home, container, false);

        /*
        * Initializing different variables.
        * */
        moreProductList = new ArrayList<>();
        // Kept for replacing this fragment with Product_Details when a product image is tapped.
        fragmentManager = getFragmentManager();
        dbcart = new DbHandler(getActivity());

        /*
        * Initializing different view Elements.
        * */
        init(view);

        // Without a network only a toast appears, and the RecyclerView gets no adapter, because
        // the adapter is set only in fetchMoreProductResponse.
        if (Utilities.isNetworkAvailable(getActivity()))
        {
            /*
            * Fetch more products from api
            * */
            fetchMoreProducts();
        }
        else { Toast.makeText(getActivity(),"Check Network Connection", Toast.LENGTH_LONG).show(); }

        return view;
    }   //onCreateView


    /**
     * Builds a new dialog on every call rather than reusing the old one, then shows it at once.
     */
    private void getProcessDialoge() {    // show progress while fetching data from server.
        progressDialog = new ProgressDialog(getActivity());
        // Setting Message
        progressDialog.setMessage("Loading...");
        // Showing Alert Message
        progressDialog.show();
    }


    /**
     * Looks up the list and the more-products label, and hides the label for this screen.
     */
    private void init(View view) {

        moreProductRecyclerView = view.findViewById(R.id.sub_category_product_list_id);
        more_product_ = view.findViewById(R.id.more_product_id);
        more_product_.setVisibility(View.GONE);

    }   //  init

    private void fetchMoreProducts(){

        /*
         * Displays Progress Dialog while fetching data from server.
         * */
        getProcessDialoge();

        // Plain GET with no parameters; Volley runs the listener on the main thread, so the
        // parsing below may touch views directly.
        StringRequest request = new StringRequest(Request.Method.GET,
                "https://store.example/admin/groceryapi/api/get_product_home", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {

                        // The dialog is dismissed before parsing, so a malformed body still closes
                        // it.
                        progressDialog.dismiss();

                        JSONObject jsonObject = new JSONObject(response);
                        fetchMoreProductResponse(jsonObject);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error the dialog closes, no message is shown and the list stays
                // empty.
                progressDialog.dismiss();

            }
        });

        // Queued on the app-wide Volley queue held by MySingleton.
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);


    }  // fetchMoreProducts

    /**
     * Reads the "product" array and builds one model per entry. getString throws JSONException for
     * any missing key, which stops the loop and skips the adapter setup below, so entries added
     * before the bad one stay in the list but are not shown.
     */
    private void fetchMoreProductResponse(JSONObject jsonObject) {

        MoreProductModel moreProductModel;

        try {

            JSONArray jsonArray = jsonObject.getJSONArray("product");

            for (int i = 0 ; i < jsonArray.length(); i++){

                JSONObject jobject = jsonArray.getJSONObject(i);

                /*
                * Adding MoreProductModels in arraylist
                * */
                moreProductModel = new MoreProductModel(jobject.getString("pid"),
                        jobject.getString("scid"),
                        jobject.getString("capacity"),
                        jobject.getString("pcid"),
                        jobject.getString("sprice"),
                        jobject.getString("pprice"),
                        jobject.getString("units"),
                        jobject.getString("disc"),
                        jobject.getString("cashback"),
                        jobject.getString("shopid"),
                        jobject.getString("fname"),
                        jobject.getString("catid"),
                        jobject.getString("cat_name"),
                        jobject.getString("brand"),
                        jobject.getString("brandid"),
                        jobject.getString("pname"),
                        jobject.getString("pdescr"),
                        jobject.getString("photo1"),
                        jobject.getString("photo2"),
                        jobject.getString("photo3"),
                        jobject.getString("photo4"),
                        jobject.getString("photo5"),
                        jobject.getString("disp_order"),
                        jobject.getString("keywords"),
                        jobject.getString("pcode"),
                        jobject.getString("recstatus"),
                        jobject.getString("created_date"));

                // The adapter is built below with this same list, so no copy is made.
                moreProductList.add(moreProductModel);

            }

            /*
            * init of MoreProductAdapter
            * */
            moreProductAdapter = new MoreProductAdapter(getActivity(), moreProductList);

            /*
            * Adding a linear Layout Manager to the recyclerView
            * */
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            // A vertical LinearLayoutManager gives one product per row.
            moreProductRecyclerView.setLayoutManager(layoutManager);
            moreProductRecyclerView.setItemAnimator(new DefaultItemAnimator());

            /*
            * setting moreProductAdapter for recyclerView
            * */
            moreProductRecyclerView.setAdapter(moreProductAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }  // fetchMoreProductResponse


    /**
     * Fetches every capacity of one product and fills the spinner adapter of the tapped row
     * through capacityResponse.
     */
    private void productCapacityList(final String product_id){     // capacities of a product from server.

        /*
         * Remove and clear the capacityModleArrayList Items.
         * */
        capacityModleArrayList.clear();

        /*
         * Displays Progress Dialog while fetching data from server.
         * */
        getProcessDialoge();

        // The product_id is sent as a form parameter through getParams.
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://store.example/admin/groceryapi/api/products_capacity__by_product_id",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                // Logs the raw reply under the tag "subresponse" before parsing.
                                Log.v("subresponse", response);
                                // Closed before parsing so a JSON error still dismisses it.
                                progressDialog.dismiss();

                                JSONObject jsonObject = new JSONObject(response);
                                capacityResponse(jsonObject);
                            } catch (OutOfMemoryError e) {
                                // A failed parse leaves the row's spinner adapter empty, since
                                // capacityResponse never runs.
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the spinner stays empty, but the row has already swapped its label for
                // the spinner.
                progressDialog.dismiss();

            }
        }) {
            // Volley sends these pairs as a form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // Surrounding spaces are trimmed from the product id before it is sent.
                map.put("product_id", product_id.trim());
                return map;
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }  // productCapacityList

    /**
     * Builds one CapacityModle per entry and hands the list to the current capacityAdapter. A
     * missing or non-boolean "responce" key throws JSONException, which is caught, so nothing
     * changes.
     */
    private void capacityResponse(JSONObject response){
        CapacityModle sub;

        try {
            // When the flag is false the adapter stays empty and the spinner shows nothing.
            if (response.getBoolean("responce")){

                JSONArray jsonArray = response.getJSONArray("product");
                for (int i = 0 ; i < jsonArray.length(); i++){

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    // Every listed key must be present; one missing key aborts the loop and the
                    // adapter is never filled.
                    sub = new CapacityModle(jsonObject1.getString("pcid"),
                            jsonObject1.getString("pid"),
                            jsonObject1.getString("capacity"),
                            jsonObject1.getString("units"),
                            jsonObject1.getString("pprice"),
                            jsonObject1.getString("sprice"),
                            jsonObject1.getString("disc"),
                            jsonObject1.getString("tax"),
                            jsonObject1.getString("ship_charge"),
                            jsonObject1.getString("stock_qty"),
                            jsonObject1.getString("preview"),
                            jsonObject1.getString("remarks"),
                            jsonObject1.getString("vurl"),
                            jsonObject1.getString("status"),
                            jsonObject1.getString("cashback"),
                            jsonObject1.getString("recstatus"),
                            jsonObject1.getString("created_date"));

                    capacityModleArrayList.add(sub);

                }

                // The adapter stores this same list; the next quantity click assigns a new list to
                // the field, so earlier rows keep their own capacities.
                capacityAdapter.addSpinnerItem(capacityModleArrayList);

                capacityAdapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }  // capacityResponse







    /**
     * Adapter over the fragment's product list; each bind wires the row's spinner, cart button,
     * plus/minus and image click to the model at that position.
     */
    public class MoreProductAdapter extends RecyclerView.Adapter<MoreProductAdapter.ProductViewHolder> {

        private ArrayList<MoreProductModel> moreProductModelArrayList;
        private Context context;

        /**
         * The context must be a MainActivity, because the cart handlers cast it to one.
         */
        public MoreProductAdapter(Context context, ArrayList<MoreProductModel> moreProductModelArrayList) {

            this.context = context;
            this.moreProductModelArrayList = moreProductModelArrayList;

        }  // constructor


        /**
         * Inflates one product row; the ProductViewHolder looks up its child views once.
         */
        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            /*
            * Inflating layout for this RecyclerView Item.
            * */
            View moreProductView = LayoutInflater.from(context).inflate(R.layout.layout_more_product,
                    parent,false);

            /*
            * Initializing Product View Holder.
            * */
            return new ProductViewHolder(moreProductView);
        }

        /**
         * Sets price, title and quantity, then attaches fresh listeners on every bind, so a
         * recycled holder's listeners always capture the model now shown.
         */
        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

            // Final so the listeners below capture it; the spinner handler writes the chosen
            // capacity back into this shared model.
            final MoreProductModel moreProductModel = moreProductModelArrayList.get(position);

            /*
            * the first three characters of the photo path are removed.
            * */
            String photo_url = moreProductModel.getMore_photo1().substring(3);

            /*
            * By glide Loading Image of product
            * */
            Glide.with(context).load("https://store.example/admin/" + photo_url).error(R.drawable.placeholder)
                    .into(holder.more_product_cover_);
            // Product name shown as the row title.
            holder.more_product_title_.setText(moreProductModel.getMore_pname());

            /*
            * Sale Price of product.
            * */
            String sale_price = moreProductModel.getMore_sprice();
            // Kept as strings; they are parsed to floats only for the comparisons and the price
            // below.
            String cash_back = moreProductModel.getMore_cashback();
            String discount = moreProductModel.getMore_disc();

            // The shown price is sale price minus discount as a float. For example, sprice
            // "12.5" with disc "2" gives 10.5, which is shown as "10.5". Float.parseFloat throws
            // NumberFormatException if either string is empty or not numeric.
            float newPrice = Float.parseFloat(sale_price) - Float.parseFloat(discount);

            // A discount takes priority. The cashback is only shown when the discount is 0 or
            // less. When both are 0 or less, the price is shown with no saving.
            if (Float.parseFloat(discount) > 0){

                // The new price is shown as a bare float and the old price with a currency prefix;
                // the save line shows the discount.
                holder.more_product_price_new_.setText("" + newPrice);
                holder.more_product_price_old_.setText("KWD. "+ sale_price);
                holder.more_product_price_save.setText("Save KWD. " + discount);

            }
            else if (Float.parseFloat(cash_back)> 0) {

                // Cashback case, for example sprice "5", disc "0", cashback "1": new price 5.0,
                // old "KWD. 5", save line "Save KWD. 1".
                holder.more_product_price_new_.setText("" + newPrice);
                holder.more_product_price_old_.setText("KWD. " + sale_price);
                holder.more_product_price_save.setText("Save KWD. " + cash_back);
            }
            else {
                holder.more_product_price_new_.setText("" + newPrice);
                holder.more_product_price_old_.setText("KWD. " + sale_price);
                // The save line is cleared so a recycled row does not keep an earlier product's
                // saving.
                holder.more_product_price_save.setText("");
            }
            // Capacity and units joined by a space, for example capacity "1" with units "kg" gives
            // "1 kg".
            holder.more_product_quantity_.setText(moreProductModel.getMore_capacity() + " " + moreProductModel.getMore_units());


            // Clicking the quantity label swaps it for a spinner loaded with that product's
            // capacities.
            holder.more_product_quantity_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    /*
                     * arraylist to get capacity products.
                     * */
                    capacityModleArrayList = new ArrayList<>();

                    /*
                    * Initializing SpinnerAdapter
                    * */
                    capacityAdapter = new SpinnerCapacityAdapter(getContext());
                    // The new adapter starts empty (getCount returns 0 while its list is null)
                    // until capacityResponse fills it.
                    holder.more_spinner_.setAdapter(capacityAdapter);

                    if (Utilities.isNetworkAvailable(getActivity())){

                        // Starts the capacity request; the reply fills the capacityAdapter set
                        // just above, as long as no other row is tapped in the meantime.
                        productCapacityList(moreProductModel.getMore_pid());

                        // The spinner is shown at once, before the capacities arrive.
                        holder.spinner_parent_.setVisibility(View.VISIBLE);

                        holder.more_product_quantity_.setVisibility(View.GONE);


                    }else {
                        // Offline, the label stays visible and the row's spinner keeps the empty
                        // adapter.
                        Toast.makeText(getActivity(), "Check network Connectivity", Toast.LENGTH_LONG).show();
                    }

                }
            });

            // A Spinner also reports its first selection once its adapter has items, so the first
            // capacity is applied to the row without a user tap.
            holder.more_spinner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The spinner position indexes the list held by this row's own spinner
                    // adapter. The shared capacityModleArrayList field is replaced by the most
                    // recent quantity click on any row.
                    CapacityModle sub = ((SpinnerCapacityAdapter) parent.getAdapter()).spinnerModelList.get(position);

                    // Price, cashback and discount of the chosen capacity drive the same display
                    // rules used when the row is bound.
                    String price = sub.getCap_sprice();
                    String cashback = sub.getCap_cashback();
                    String discount = sub.getCap_disc();

                    // Writing the capacity into the model makes the cart handlers and later
                    // rebinds use the chosen capacity and its pcid.
                    moreProductModel.setMore_capacity(sub.getCap_capacity());
                    moreProductModel.setMore_units(sub.getCap_units());
                    moreProductModel.setMore_pcid(sub.getCap_pcid());
                    moreProductModel.setMore_pprice(sub.getCap_pprice());
                    moreProductModel.setMore_sprice(sub.getCap_sprice());
                    moreProductModel.setMore_cashback(sub.getCap_cashback());
                    moreProductModel.setMore_disc(discount);

                    // For example sprice "8" with disc "0" and cashback "0" gives 8.0, shown with
                    // an empty save line.
                    float newPrice = Float.parseFloat(price) - Float.parseFloat(discount);

                    if (Float.parseFloat(discount) > 0) {

                        holder.more_product_price_save.setText("Save KWD. " + discount);
                        holder.more_product_price_new_.setText("" + newPrice);
                        holder.more_product_price_old_.setText("KWD. " + price);

                    }else if (Float.parseFloat(cashback) > 0){

                        holder.more_product_price_save.setText("Save KWD. " + cashback);
                        holder.more_product_price_new_.setText("" + newPrice);
                        holder.more_product_price_old_.setText("KWD. " + price);

                    }else {

                        holder.more_product_price_save.setText("");
                        holder.more_product_price_new_.setText("" + newPrice);
                        holder.more_product_price_old_.setText("KWD. " + price);

                    }

                    /*
                     * for add to cart capacity plus minus button
                     * */
                    String p_pcid = dbcart.getProductPCID(sub.getCap_pcid());
                    // All three lookups are keyed by the chosen capacity's pcid.
                    String p_capacity = dbcart.getProductCapacity(sub.getCap_pcid());
                    String sub_quantity = dbcart.getCartItemCartQty(sub.getCap_pcid());

                    // A null pcid from the cart lookup is treated as not in the cart, so the add
                    // button is shown.
                    if (p_pcid != null) {

                        // Both the pcid and the capacity must match the cart row before the
                        // plus/minus controls and the stored quantity appear.
                        if(p_pcid.equals(sub.getCap_pcid())&&(p_capacity.equals(sub.getCap_capacity()))){

                            holder.add_more_plus_minus_parent_.setVisibility(View.VISIBLE);
                            holder.more_product_cart_btn_.setVisibility(View.GONE);
                            holder.more_sub_quantity.setText(sub_quantity);

                        }else {

                            // A cart row for this pcid with another capacity still shows the add
                            // button.
                            holder.add_more_plus_minus_parent_.setVisibility(View.GONE);
                            holder.more_product_cart_btn_.setVisibility(View.VISIBLE);

                        }

                    }else {
                        holder.add_more_plus_minus_parent_.setVisibility(View.GONE);
                        holder.more_product_cart_btn_.setVisibility(View.VISIBLE);

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Once the cart holds an item, every row looks up its stored quantity. The add button
            // is shown first, so a recycled holder keeps no other product's button state.
            holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
            // Skips the per-row cart lookup while the cart is empty.
            holder.add_more_plus_minus_parent_.setVisibility(View.GONE);
            if (dbcart.getCartCount() > 0){

                /**
                 * Set the product quantity on plus minus quantity button
                 */
                quantity = dbcart.getCartItemCartQty(moreProductModel.getMore_pcid());

                // A null quantity means no cart row for this pcid, so the add button set above
                // stays.
                if (quantity != null) {
                    // Only a positive stored quantity switches to the plus/minus controls;
                    // Integer.parseInt throws for text that is not an integer.
                    if (Integer.parseInt(String.valueOf(quantity)) > 0) {
                        holder.more_product_cart_btn_.setVisibility(View.GONE);
                        holder.add_more_plus_minus_parent_.setVisibility(View.VISIBLE);
                        holder.more_sub_quantity.setText(""+quantity);
                    }
                }

            }

            // Opens Product_Details for this product in the main container and adds it to the back
            // stack, so Back returns to this list.
            holder.more_product_cover_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Fragment fragment = new Product_Details();

                    Bundle bundle = new Bundle();
                    // Product_Details receives the id under the key "product_id".
                    bundle.putString("product_id", moreProductModel.getMore_pid());
                    fragment.setArguments(bundle);

                    /*
                     * Replacing current Fragment with Product_Details Fragment
                     * By FragmentManager and FragmentTransaction
                     * */
                    fragmentManager.beginTransaction().replace(R.id.main_fragment, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(getString(R.string.actionHome))
                            .commit();
                }
            });

            // Adds the row's current capacity to the cart with quantity 1 and swaps the button for
            // the plus/minus controls.
            holder.more_product_cart_btn_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Goes from "0" to "1", since every handler resets counter to "0" when it
                    // finishes.
                    counter = String.valueOf(Integer.parseInt(counter) + 1);

                    HashMap<String, String> hashMap = new HashMap<>();

                    // The cart price is read back from the new-price text view, so the stored
                    // price is the one from binding or from the spinner, not the server's sprice.
                    String price = holder.more_product_price_new_.getText().toString();

                    // The entry uses the model's capacity, units, pcid and discount, which the
                    // spinner handler may have replaced.
                    hashMap.put("pid", moreProductModel.getMore_pid());
                    hashMap.put("cart_capacity", moreProductModel.getMore_capacity());
                    hashMap.put("cart_pprice", "" + price);

                    hashMap.put("cart_units", moreProductModel.getMore_units());
                    hashMap.put("cart_cashback", moreProductModel.getMore_cashback());
                    hashMap.put("cart_shopid", moreProductModel.getMore_shopid());
                    hashMap.put("cart_catid", moreProductModel.getMore_catid());
                    hashMap.put("cart_pname", moreProductModel.getMore_pname());
                    hashMap.put("cart_photo1", "" + moreProductModel.getMore_photo1());
                    // cart_pprice and cart_created_sprice both get the price shown in the row.
                    hashMap.put("cart_created_sprice", "" + price);
                    hashMap.put("counter", String.valueOf(counter));
                    hashMap.put("pcid", moreProductModel.getMore_pcid());
                    hashMap.put("disc", moreProductModel.getMore_disc());
                    // Set before setCart, which reads the quantity from this view, so the first
                    // insert stores "1".
                    holder.more_sub_quantity.setText("1");

                    /*
                     * Insert the data in database cart table
                     * */
                    dbcart.setCart(hashMap,holder.more_sub_quantity.getText().toString(),
                            Integer.parseInt(counter),
                            holder.more_product_price_new_.getText().toString());

                    /*
                     * Set the Add to Cart button to invisible
                     * */
                    holder.more_product_cart_btn_.setVisibility(View.GONE);
                    holder.add_more_plus_minus_parent_.setVisibility(View.VISIBLE);

                    // Confirms the add with a short Snackbar on the clicked view.
                    Snackbar.make(v, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();

                    // The cast needs the adapter's context to be a MainActivity.
                    Utilities.animateCartMenuIcon(getActivity(), (MainActivity) context);

                    /*
                    * Set the Cart number from database to cart Menu Counter;
                    * */
                    MainActivity.setCartCounter(""+dbcart.getCartCount());

                    // Reset so the next add starts again from "0".
                    counter = "0";

                }
            });

            // Raises the quantity by one, for example "2" to "3", and rewrites the cart row with
            // the stored counter plus one.
            holder.more_sub_plus_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utilities.animateCartMenuIcon(getActivity(), (MainActivity) context);

                    /**
                     * increase cart quantity by one
                     */
                    int quantityView = Integer.valueOf(holder.more_sub_quantity.getText().toString()) + 1;
                    // The view is updated first, because the checks and setCart below read the
                    // quantity from it.
                    holder.more_sub_quantity.setText(String.valueOf(quantityView));

                    String sprice = holder.more_product_price_new_.getText().toString();

                    HashMap<String, String> hashMap = new HashMap<>();
                    // The stored counter for this pcid is loaded into the shared field;
                    // Integer.parseInt throws if it is not an integer.
                    counter = dbcart.getCartItemCartCounter(moreProductModel.getMore_pcid());
                    int counter1 = Integer.parseInt(counter)+1 ;

                    hashMap.put("pid", moreProductModel.getMore_pid());
                    hashMap.put("cart_capacity", moreProductModel.getMore_capacity());
                    hashMap.put("cart_pprice", "" + sprice);

                    hashMap.put("cart_units", moreProductModel.getMore_units());
                    hashMap.put("cart_cashback", moreProductModel.getMore_cashback());
                    hashMap.put("cart_shopid", moreProductModel.getMore_shopid());
                    hashMap.put("cart_catid", moreProductModel.getMore_catid());
                    hashMap.put("cart_pname", moreProductModel.getMore_pname());
                    hashMap.put("cart_photo1", "" + moreProductModel.getMore_photo1());
                    hashMap.put("cart_created_sprice", "" + sprice);
                    hashMap.put("pcid",moreProductModel.getMore_pcid());

                    hashMap.put("counter", "" + counter1);
                    hashMap.put("disc", moreProductModel.getMore_disc());

                    // The cart is written only when the pcid is already in it; otherwise only the
                    // displayed number changes.
                    if(!holder.more_sub_quantity.getText().toString().equalsIgnoreCase("0")){

                        if(dbcart.isInCart(hashMap.get("pcid"))) {
                            dbcart.setCart(hashMap, holder.more_sub_quantity.getText().toString(), counter1,
                                    (holder.more_product_price_new_.getText().toString()));
                        }

                    } else {
                        // Quantity "0" puts the add button back, hides the controls with INVISIBLE
                        // (keeping their space) and removes the pcid from the cart.
                        holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
                        holder.add_more_plus_minus_parent_.setVisibility(View.INVISIBLE);
                        dbcart.removeItemFromCart(hashMap.get("pcid"));
                    }

                    // Reset so the next cart action starts again from "0".
                    counter="0";

                    /*
                     * Set the Cart number from database to cart Menu Counter;
                     * */
                    MainActivity.setCartCounter(""+dbcart.getCartCount());

                    // Shows the same added-to-cart message as the add button.
                    Snackbar.make(v, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();


                }
            });

            // Lowers the quantity by one, never below 0; an empty quantity text counts as 0.
            holder.more_sub_minus_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    /**
                     * decrease cart quantity by one
                     */
                    int quantityView = holder.more_sub_quantity.getText().toString().equalsIgnoreCase("") ? 0 : Integer.valueOf(holder.more_sub_quantity.getText().toString());

                    if(quantityView>0){
                        quantityView = quantityView - 1;
                        // For example "1" becomes "0", which sends the handler to the removal
                        // branch below.
                        holder.more_sub_quantity.setText(String.valueOf(quantityView));
                    }


                    HashMap<String, String> hashMap = new HashMap<>();

                    String sprice = holder.more_product_price_new_.getText().toString();

                    counter = dbcart.getCartItemCartCounter(moreProductModel.getMore_pcid());
                    // The stored counter minus one is written with the update.
                    int counter1 = Integer.parseInt(counter) - 1;

                    hashMap.put("pid", moreProductModel.getMore_pid());
                    hashMap.put("cart_capacity", moreProductModel.getMore_capacity());
                    // Unlike the plus handler, cart_pprice here comes from the model's pprice
                    // rather than from the shown price.
                    hashMap.put("cart_pprice", moreProductModel.getMore_pprice());

                    hashMap.put("cart_units", moreProductModel.getMore_units());
                    hashMap.put("cart_cashback", moreProductModel.getMore_cashback());
                    hashMap.put("cart_shopid", moreProductModel.getMore_shopid());
                    hashMap.put("cart_catid", moreProductModel.getMore_catid());
                    hashMap.put("cart_pname", moreProductModel.getMore_pname());
                    hashMap.put("cart_photo1", "" + moreProductModel.getMore_photo1());
                    hashMap.put("cart_created_sprice", "" + sprice);
                    hashMap.put("pcid",moreProductModel.getMore_pcid());

                    hashMap.put("counter", String.valueOf(counter1));
                    if (moreProductModel.getMore_disc().equals("") | moreProductModel.getMore_disc() == null){

                        // An empty discount is stored back into the model as "0", so later binds
                        // parse a number.
                        moreProductModel.setMore_disc("0");
                    }
                    hashMap.put("disc", moreProductModel.getMore_disc());

                    // A positive quantity updates the cart row when the pcid is in the cart; if it
                    // is not, the add button is shown instead.
                    if(!holder.more_sub_quantity.getText().toString().equalsIgnoreCase("0")){

                        if(dbcart.isInCart(hashMap.get( "pcid" ))) {
                            dbcart.setCart(hashMap, holder.more_sub_quantity.getText().toString(),
                                    counter1, (holder.more_product_price_new_.getText().toString()));
                        }else {
                            holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
                            holder.add_more_plus_minus_parent_.setVisibility(View.GONE);
                        }
                    }else {
                        // Reaching 0 removes the cart row and restores the add button.
                        holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
                        holder.add_more_plus_minus_parent_.setVisibility(View.INVISIBLE);
                        dbcart.removeItemFromCart(hashMap.get("pcid"));
                    }

                    /*
                     * Set the Cart number from database to cart Menu Counter;
                     * */
                    MainActivity.setCartCounter(""+dbcart.getCartCount());

                    // Reset so the next cart action starts again from "0".
                    counter="0";


                }
            });

        }

        @Override
        public int getItemCount() {
            // One row per fetched product; the list is empty until the first successful fetch.
            return moreProductModelArrayList.size();
        }

        /**
         * Holds the views of one product row, looked up once when the row is inflated.
         */
        class ProductViewHolder extends RecyclerView.ViewHolder {

            public ImageView more_product_cover_ , more_sub_plus_, more_sub_minus_;
            public TextView more_product_title_, more_product_price_old_, more_product_price_new_,
                            more_product_price_save,
                            more_product_quantity_, more_product_cart_btn_, more_sub_quantity;
            public RelativeLayout add_more_plus_minus_parent_;
            public Spinner more_spinner_;
            public LinearLayout spinner_parent_;

            public ProductViewHolder(View itemView) {
                super(itemView);

                more_product_cover_ = itemView.findViewById(R.id.more_product_cover_id);
                more_product_title_ = itemView.findViewById(R.id.more_product_title_id);
                more_product_price_old_ = itemView.findViewById(R.id.more_product_price_old_id);
                more_product_price_new_ = itemView.findViewById(R.id.more_product_price_new_id);
                more_product_price_save = itemView.findViewById(R.id.more_product_price_save_id);
                more_product_quantity_ = itemView.findViewById(R.id.more_product_quantity_id);
                more_product_cart_btn_ = itemView.findViewById(R.id.more_product_cart_btn_id);

                add_more_plus_minus_parent_ = itemView.findViewById(R.id.more_plus_minus_id);
                more_spinner_ = itemView.findViewById(R.id.more_spinner_id);
                spinner_parent_ = itemView.findViewById(R.id.spinner_parent_id);
                more_sub_minus_ = itemView.findViewById(R.id.more_sub_minus_id);
                more_sub_plus_ = itemView.findViewById(R.id.more_sub_plus_id);
                more_sub_quantity = itemView.findViewById(R.id.more_sub_quantity_id);
            }

        }
    }

    /**
     * Spinner adapter over one product's capacities; each row's quantity click creates its own
     * instance.
     */
    class SpinnerCapacityAdapter extends BaseAdapter {
        LayoutInflater inflator;
        /**
         * Null until addSpinnerItem runs; getCount returns 0 while it is null, so the spinner
         * shows nothing until then.
         */
        ArrayList<CapacityModle> spinnerModelList;

        public SpinnerCapacityAdapter(Context context) {
            inflator = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Guarding null lets the spinner use this adapter before the capacity reply arrives.
            return spinnerModelList == null ? 0 : spinnerModelList.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return null and 0. Callers must index spinnerModelList
            // rather than ask for an item.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Stores the caller's list itself and notifies the spinner so it redraws with the new
         * entries.
         */
        private void addSpinnerItem(ArrayList<CapacityModle> spinnerModelList1) {
            this.spinnerModelList = spinnerModelList1;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            // Inflates a new row on every call and ignores the recycled view.
            view = inflator.inflate(R.layout.spinner_deposit_row, null);
            // Sets the left padding to zero and keeps the other three.
            view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            TextView textView = view.findViewById(R.id.spinner_data_id);
            // Each entry shows capacity and units, in the same form as the row's quantity label.
            textView.setText(spinnerModelList.get(i).getCap_capacity()
                    + " " + spinnerModelList.get(i).getCap_units());
            return view;
        }
    }

}
