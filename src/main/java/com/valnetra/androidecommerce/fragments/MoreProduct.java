/*
 * Lists home products fetched from a remote endpoint and lets the user choose a capacity and
 * manage cart quantities for each row. onCreateView inflates the layout, opens a DbHandler and,
 * when the network is up, issues a Volley GET whose JSON is turned into MoreProductModel objects
 * backing MoreProductAdapter. Tapping a row's quantity label attaches a new SpinnerCapacityAdapter
 * to that row and POSTs for the product's capacities. The capacity list and capacity adapter are
 * fragment fields shared by whichever row was tapped last. Choosing a capacity rewrites the row's
 * model prices, which the add, plus and minus handlers then store through dbcart before refreshing
 * the activity's cart counter.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.ProgressDialog;
import android.content.Context;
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
 * The host must be a MainActivity with a main_fragment container: the adapter casts its context to
 * MainActivity and row taps replace main_fragment with the details screen.
 */
public class MoreProduct extends Fragment {

    /**
     * Text parsed with Integer.parseInt in every cart handler. Each handler resets it to "0" when
     * it finishes, so the add button normally stores counter 1 ("0" + 1). The plus and minus
     * handlers first overwrite it with the counter stored for the row's pcid.
     */
    private String counter = "0";
    /**
     * Replaced on every quantity tap. capacityResponse fills whichever adapter is in this field
     * when the response arrives.
     */
    SpinnerCapacityAdapter capacityAdapter;
    private RecyclerView moreProductRecyclerView;
    private ArrayList<MoreProductModel> moreProductList;
    private MoreProductAdapter moreProductAdapter;
    /**
     * Null until the first quantity tap. productCapacityList calls clear() on it, so the tap
     * handler must assign a list before calling that method.
     */
    private ArrayList<CapacityModle> capacityModleArrayList;
    /**
     * A new dialog is stored here for each request. The response and error listeners dismiss
     * whatever dialog this field holds at that moment.
     */
    private ProgressDialog pd;
    /**
     * Taken in onCreateView and used by row taps to swap in the product details fragment.
     */
    private FragmentManager fm;
    private DbHandler dbcart;
    /**
     * Overwritten on every bind, so it only holds the cart quantity of the row bound most
     * recently.
     */
    private String quantity;
    /**
     * Header view found in init and hidden there.
     */
    private TextView more_product_;


    public MoreProduct() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.sub_cat_product_home, container, false);
        // A fresh list on each view creation keeps the appending parser from adding the same
        // products twice when the view is rebuilt.
        moreProductList = new ArrayList<MoreProductModel>();
        fm = getFragmentManager();
        // Shared cart store used by the row handlers for lookups, inserts, updates and removals.
        dbcart = new DbHandler(getActivity());
        // Must run before the fetch, because the response handler sets the adapter on the
        // RecyclerView found here.
        init(view);

        // With no network the user only gets a toast. No request is made and the list shows
        // nothing.
        if (Utilities.isNetworkAvailable(getActivity())) {
            fetchMoreProducts();
        } else {
            Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Creates a dialog, shows it and stores it in pd. It is called at the start of each request so
     * the listeners have something to dismiss.
     */
    private void getProcessDialoge() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.show();
    }

    /**
     * Looks up the product list and the header from the inflated layout.
     */
    private void init(View view) {

        moreProductRecyclerView = view.findViewById(R.id.sub_category_product_list_id);
        more_product_ = view.findViewById(R.id.more_product_id);
        more_product_.setVisibility(View.GONE);
    }

    /**
     * Requests the home product list with a GET that has no parameters. The progress dialog is
     * shown before the request is queued.
     */
    private void fetchMoreProducts() {
        getProcessDialoge();
        final StringRequest sr = new StringRequest(Request.Method.GET, "https://shop.example/admin/groceryapi/api/get_product_home", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed only inside this check.
                if (response != null) {

                    try {
                        // Dismissal comes before parsing, so a JSONException thrown below still
                        // leaves the dialog closed.
                        pd.dismiss();

                        // A malformed body is caught below and only printed. The list and
                        // RecyclerView stay as they were.
                        JSONObject jsonObjectResponse = new JSONObject(response);
                        fetchMoreProductResponse(jsonObjectResponse);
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

                // On a network or HTTP failure only the dialog is closed, and no adapter is set.
                pd.dismiss();
            }

        });
        // The request is queued through the shared singleton, which is keyed by the activity
        // context.
        MySingleton.getInstance(getActivity()).addToRequestQueue(sr);
    }

    /**
     * Expects a "product" array whose objects carry every key read below. getString turns numbers
     * into text and throws when a key is missing. That exception ends the loop and skips the
     * adapter setup, so products parsed before the bad entry stay in the list but are not shown.
     */
    private void fetchMoreProductResponse(JSONObject jsonObject) {

        try {
            JSONArray productJSONArray = jsonObject.getJSONArray("product");

            for (int k = 0; k < productJSONArray.length(); k++) {

                JSONObject productJSONObject = productJSONArray.getJSONObject(k);

                // Values are passed by position, so their order must match the MoreProductModel
                // constructor's parameters.
                MoreProductModel moreProductModel = new MoreProductModel(
                        productJSONObject.getString("pid"),
                        productJSONObject.getString("scid"),
                        productJSONObject.getString("capacity"),
                        productJSONObject.getString("pcid"),
                        productJSONObject.getString("sprice"),
                        productJSONObject.getString("pprice"),
                        productJSONObject.getString("units"),
                        productJSONObject.getString("disc"),
                        productJSONObject.getString("cashback"),
                        productJSONObject.getString("shopid"),
                        productJSONObject.getString("fname"),
                        productJSONObject.getString("catid"),
                        productJSONObject.getString("cat_name"),
                        productJSONObject.getString("brand"),
                        productJSONObject.getString("brandid"),
                        productJSONObject.getString("pname"),
                        productJSONObject.getString("pdescr"),
                        productJSONObject.getString("photo1"),
                        productJSONObject.getString("photo2"),
                        productJSONObject.getString("photo3"),
                        productJSONObject.getString("photo4"),
                        productJSONObject.getString("photo5"),
                        productJSONObject.getString("disp_order"),
                        productJSONObject.getString("keywords"),
                        productJSONObject.getString("pcode"),
                        productJSONObject.getString("recstatus"),
                        productJSONObject.getString("created_date"));

                // Appends to the list created in onCreateView. The adapter built below holds this
                // same list object.
                moreProductList.add(moreProductModel);
            }

            // The adapter is built only after the whole array has parsed.
            moreProductAdapter = new MoreProductAdapter(getActivity(), moreProductList);

            // Vertical list of rows, one per product.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            moreProductRecyclerView.setLayoutManager(mLayoutManager);

            moreProductRecyclerView.setItemAnimator(new DefaultItemAnimator());

            moreProductRecyclerView.setAdapter(moreProductAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * POSTs the product id and fills the shared capacity list for the spinner of the row tapped
     * last. It clears that list first and shows the progress dialog before queuing the request.
     */
    private void productCapacityList(final String product_id) {

        capacityModleArrayList.clear();

        getProcessDialoge();

        final StringRequest sr = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/products_capacity__by_product_id", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {

                    try {
                        // Logs the raw capacity response under the "subresponse" tag.
                        Log.v("subresponse", response);
                        pd.dismiss();

                        JSONObject jsonObjectResponse = new JSONObject(response);
                        capacityResponse(jsonObjectResponse);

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

                // On failure the dialog closes. The row has already switched to its spinner, which
                // stays empty.
                pd.dismiss();
            }

        }) {
            // For a POST StringRequest, Volley sends this map as a form-encoded body. The id is
            // trimmed before sending.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("product_id", product_id.trim());
                return params;
            }

        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(sr);
    }

    /**
     * Fills the capacity list only when the "responce" flag (the key spelled as the server sends
     * it) is true. A false flag leaves the spinner empty. A missing flag or key throws a
     * JSONException, which is printed.
     */
    private void capacityResponse(JSONObject jsonObject) {
        try {

            if (jsonObject.getBoolean("responce")) {

                JSONArray productJSONArray = jsonObject.getJSONArray("product");

                for (int k = 0; k < productJSONArray.length(); k++) {

                    JSONObject productJSONObject = productJSONArray.getJSONObject(k);

                    // Positional arguments, whose order must match CapacityModle's constructor
                    // parameters.
                    CapacityModle capacityModle = new CapacityModle(
                            productJSONObject.getString("pcid"),
                            productJSONObject.getString("pid"),
                            productJSONObject.getString("capacity"),
                            productJSONObject.getString("units"),
                            productJSONObject.getString("pprice"),
                            productJSONObject.getString("sprice"),
                            productJSONObject.getString("disc"),
                            productJSONObject.getString("tax"),
                            productJSONObject.getString("ship_charge"),
                            productJSONObject.getString("stock_qty"),
                            productJSONObject.getString("preview"),
                            productJSONObject.getString("remarks"),
                            productJSONObject.getString("vurl"),
                            productJSONObject.getString("status"),
                            productJSONObject.getString("cashback"),
                            productJSONObject.getString("recstatus"),
                            productJSONObject.getString("created_date"));

                    capacityModleArrayList.add(capacityModle);

                }
                // The adapter keeps this very list object. The next quantity tap assigns a new
                // list before its request clears anything, so an earlier row's spinner keeps its
                // entries.
                capacityAdapter.addSpinnerItem(capacityModleArrayList);
                capacityAdapter.notifyDataSetChanged();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter showing each capacity as "capacity units". It holds a list reference set by
     * addSpinnerItem, and the selection listener reads that list directly by position.
     */
    class SpinnerCapacityAdapter extends BaseAdapter {

        LayoutInflater inflator;
        ArrayList<CapacityModle> spinnerModelList;

        public SpinnerCapacityAdapter(Context c) {
            inflator = (LayoutInflater.from(c));
        }

        @Override
        public int getCount() {
            // Returns 0 while no list is set, so the adapter can be attached to a spinner before
            // the capacities arrive.
            return spinnerModelList == null ? 0 : spinnerModelList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns no item, which is why the selection listener reads spinnerModelList instead
            // of calling getItemAtPosition.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Swaps in the list reference and notifies, so the spinner redraws with the new entries.
         */
        private void addSpinnerItem(ArrayList<CapacityModle> spinnerModelList) {
            this.spinnerModelList = spinnerModelList;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing the passed view. BaseAdapter
            // also uses this method for the dropdown rows.
            view = inflator.inflate(R.layout.spinner_deposit_row, null);
            // Sets the left padding to zero and keeps the other three sides.
            view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            TextView textName = view.findViewById(R.id.spinner_data_id);

            // For capacity "1" and units "kg", the label reads "1 kg".
            textName.setText(spinnerModelList.get(i).getCap_capacity() + " " + spinnerModelList.get(i).getCap_units());
            return view;
        }
    }

    /**
     * Binds each product to a row showing its image, title, prices and quantity, and wires the
     * row's capacity spinner, details navigation and cart controls. Listeners are attached again
     * on every bind and capture the bound model and holder, so edits they make stay on the model
     * in the shared list.
     */
    public class MoreProductAdapter extends RecyclerView.Adapter<MoreProductAdapter.ProductViewHolder> {

        /**
         * Used to inflate rows, load images, read strings and reach MainActivity by cast.
         */
        private Context context;
        private ArrayList<MoreProductModel> moreProductModelArrayList;

        public MoreProductAdapter(Context context, ArrayList<MoreProductModel> moreProductModelArrayList) {
            this.context = context;
            this.moreProductModelArrayList = moreProductModelArrayList;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // attachToRoot is false; the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_more_product, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ProductViewHolder holder, final int position) {

            // Final so the listeners below can change this same model. A capacity chosen in the
            // spinner therefore survives later rebinds of this position.
            final MoreProductModel moreProductModel = moreProductModelArrayList.get(position);


            // Drops the first three characters of photo1 before adding the image base address;
            // "xyzimg/a.jpg" becomes "img/a.jpg". A value shorter than three characters throws
            // StringIndexOutOfBoundsException.
            final String photopath = moreProductModel.getMore_photo1().substring(3);
            // Glide loads asynchronously and shows the placeholder drawable if the load fails.
            Glide.with(context)
                    .load("https://shop.example/admin/" + photopath)
                    .error(R.drawable.placeholder)
                    .into(holder.more_product_cover_);


            holder.more_product_title_.setText(moreProductModel.getMore_pname());


            // Prices arrive as text. Float.parseFloat throws NumberFormatException on a value that
            // is not numeric.
            String more_spirice = moreProductModel.getMore_sprice();
            String more_cashback = moreProductModel.getMore_cashback();
            String disc_price = moreProductModel.getMore_disc();

            // With cashback "0", the new price is the selling price itself (10 - 0 = 10.0) and
            // both the cashback and save labels are hidden. Otherwise the cashback label appears
            // and the new price drops by the cashback, so 10 with cashback 2 shows 8.0.
            if (more_cashback.equals("0")) {

                float cashbackprice = Float.parseFloat(more_spirice) - Float.parseFloat(more_cashback);
                holder.more_product_price_new_.setText("" + cashbackprice);
                holder.more_product_price_old_.setText("KWD. " + more_spirice);
                holder.more_product_price_save.setVisibility(View.GONE);
                holder.more_product_price_cashback_.setVisibility(View.GONE);

            } else {
                float cashbackprice = Float.parseFloat(more_spirice) - Float.parseFloat(more_cashback);
                holder.more_product_price_cashback_.setVisibility(View.VISIBLE);
                holder.more_product_price_new_.setText("" + cashbackprice);
                holder.more_product_price_old_.setText("KWD. " + more_spirice);
                holder.more_product_price_cashback_.setText("CashBack " + more_cashback);
                holder.more_product_price_save.setVisibility(View.GONE);
            }


            // Runs after the cashback block and, when a discount exists, overwrites the new price.
            // With a selling price of 10 and disc 3, the new price shows 7.0 and the save label
            // shows 3, whatever the cashback is.
            if (disc_price.equals("0")) {
                holder.more_product_price_old_.setText("KWD. " + more_spirice);
                holder.more_product_price_save.setVisibility(View.GONE);
            } else {
                float discprice = Float.parseFloat(more_spirice) - Float.parseFloat(disc_price);
                holder.more_product_price_save.setVisibility(View.VISIBLE);
                holder.more_product_price_new_.setText("" + discprice);
                holder.more_product_price_old_.setText("KWD. " + more_spirice);
                holder.more_product_price_save.setText("Save KWD. " + disc_price);
            }


            // The label starts from the model's capacity, which the spinner selection may already
            // have changed.
            holder.more_product_quantity_.setText(moreProductModel.getMore_capacity() + " " + moreProductModel.getMore_units());

            // Each tap replaces the fragment-wide capacity list and adapter and attaches that
            // adapter to this row's spinner. Only when online does it request the capacities and
            // swap the label for the spinner.
            holder.more_product_quantity_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new list must exist before productCapacityList clears it, so the earlier
                    // row's spinner keeps its own entries.
                    capacityModleArrayList = new ArrayList<>();
                    capacityAdapter = new SpinnerCapacityAdapter(getContext());
                    holder.more_spinner_.setAdapter(capacityAdapter);
                    if (Utilities.isNetworkAvailable(getActivity())) {
                        productCapacityList(moreProductModel.getMore_pid());
                        holder.spinner_parent_.setVisibility(View.VISIBLE);
                        holder.more_product_quantity_.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity(), "Check network Connectivity", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Copies the chosen capacity's pcid, units and prices into the row's model so that the
            // cart handlers store this variant. It then redraws the prices with the same rules
            // used on bind and syncs the cart controls with the stored entry.
            holder.more_spinner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // This reads the list held by this row's own spinner adapter, not the
                    // fragment-wide capacity list, which the next row's quantity tap replaces.
                    CapacityModle capacityModle = ((SpinnerCapacityAdapter) parent.getAdapter()).spinnerModelList.get(position);

                    final String cap_sirice = capacityModle.getCap_sprice();
                    final String cap_cashback = capacityModle.getCap_cashback();
                    final String disc_price = capacityModle.getCap_disc();
                    // Changes the model kept in the adapter's list, so later binds of this
                    // position show the chosen variant.
                    moreProductModel.setMore_capacity(capacityModle.getCap_capacity());
                    moreProductModel.setMore_units(capacityModle.getCap_units());
                    moreProductModel.setMore_pcid(capacityModle.getCap_pcid());
                    moreProductModel.setMore_pprice(capacityModle.getCap_pprice());
                    moreProductModel.setMore_sprice(capacityModle.getCap_sprice());
                    moreProductModel.setMore_cashback(capacityModle.getCap_cashback());
                    moreProductModel.setMore_disc(disc_price);

                    // Same arithmetic as on bind: cashback "0" gives the selling price unchanged,
                    // and 10 with cashback 2 gives 8.0.
                    if (cap_cashback.equals("0")) {

                        float cashback = Float.parseFloat(cap_sirice) - Float.parseFloat(cap_cashback);
                        holder.more_product_price_new_.setText("" + cashback);
                        holder.more_product_price_old_.setText("KWD. " + cap_sirice);
                        holder.more_product_price_save.setVisibility(View.GONE);
                        holder.more_product_price_cashback_.setVisibility(View.GONE);

                    } else {
                        float cashback = Float.parseFloat(cap_sirice) - Float.parseFloat(cap_cashback);
                        holder.more_product_price_cashback_.setVisibility(View.VISIBLE);
                        holder.more_product_price_new_.setText("" + cashback);
                        holder.more_product_price_old_.setText("KWD. " + cap_sirice);
                        holder.more_product_price_cashback_.setText("CashBack " + cap_cashback);
                        holder.more_product_price_save.setVisibility(View.GONE);
                    }

                    // A discount again overrides the new price: 10 with disc 3 shows 7.0.
                    if (disc_price.equals("0")) {
                        holder.more_product_price_old_.setText("KWD. " + cap_sirice);
                        holder.more_product_price_save.setVisibility(View.GONE);
                    } else {
                        float discprice = Float.parseFloat(cap_sirice) - Float.parseFloat(disc_price);
                        holder.more_product_price_save.setVisibility(View.VISIBLE);
                        holder.more_product_price_new_.setText("" + discprice);
                        holder.more_product_price_old_.setText("KWD. " + cap_sirice);
                        holder.more_product_price_save.setText("Save KWD. " + disc_price);
                    }


                    // Three cart lookups by the chosen pcid. A null pcid result is treated as
                    // having no cart entry for this variant.
                    String p_pcid = dbcart.getProductPCID(capacityModle.getCap_pcid());
                    String p_capacity = dbcart.getProductCapacity(capacityModle.getCap_pcid());
                    String qunatity = dbcart.getCartItemCartQty(capacityModle.getCap_pcid());
                    if (p_pcid != null) {
                        // The plus/minus controls and the stored quantity appear only when both
                        // the stored pcid and the stored capacity match the chosen capacity.
                        if (p_pcid.equals(capacityModle.getCap_pcid()) && p_capacity.equals(capacityModle.getCap_capacity())) {

                            holder.add_more_plus_minus_parent_.setVisibility(View.VISIBLE);
                            holder.more_product_cart_btn_.setVisibility(View.GONE);
                            holder.more_sub_quantity.setText(qunatity);


                        } else {
                            holder.add_more_plus_minus_parent_.setVisibility(View.GONE);
                            holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.add_more_plus_minus_parent_.setVisibility(View.GONE);
                        holder.more_product_cart_btn_.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The cart is checked once it holds an item. When the stored
            // quantity for this pcid is positive, the add button is swapped for the plus/minus
            // controls; any other row shows the add button.
            holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
            // Reset first because row views are recycled. Without this a row could keep the
            // controls set for another product.
            holder.add_more_plus_minus_parent_.setVisibility(View.GONE);
            if (dbcart.getCartCount() > 0) {


                // Read by the model's pcid, which a spinner choice may have changed.
                // Integer.parseInt below throws on text that is not numeric.
                quantity = dbcart.getCartItemCartQty(moreProductModel.getMore_pcid());
                if ((quantity != null) && (Integer.parseInt(String.valueOf(quantity)) > 0)) {
                    holder.more_product_cart_btn_.setVisibility(View.GONE);
                    holder.add_more_plus_minus_parent_.setVisibility(View.VISIBLE);
                    holder.more_sub_quantity.setText("" + quantity);
                }
            }



            // Opens Product_Details with this product's id in its arguments, replacing the
            // main_fragment container. The transaction is added to the back stack, so Back returns
            // to this list.
            holder.more_product_relative_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", moreProductModel.getMore_pid());

                    Fragment fragment = new Product_Details();
                    fragment.setArguments(bundle);
                    fm.beginTransaction().replace(R.id.main_fragment, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(getString(R.string.actionHome))
                            .commit();
                }
            });

            // Adds one unit of the current variant. The quantity label is set to "1" first because
            // setCart reads the quantity from that label.
            holder.more_product_cart_btn_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    holder.more_sub_quantity.setText("1");
                    HashMap<String, String> productHash = new HashMap<>();
                    int updateCunter = Integer.parseInt(counter) + 1;
                    String discprice = "";
                    String cashbackprice = "";
                    if (moreProductModel.getMore_cashback().equalsIgnoreCase("0")) {

                        cashbackprice = moreProductModel.getMore_sprice().toString();

                    } else {

                        cashbackprice = moreProductModel.getMore_sprice().toString();

                    }
                    // With disc "0" the stored price is the selling price. Otherwise it is the
                    // text of the new-price label, such as "7.0" for 10 minus 3. That label must
                    // already hold the value computed on bind or on selection.
                    if (moreProductModel.getMore_disc().equalsIgnoreCase("0")) {
                        discprice = moreProductModel.getMore_sprice().toString();
                    } else {
                        discprice = holder.more_product_price_new_.getText().toString();
                    }
                    // cart_pprice carries the price chosen above and cart_created_sprice the plain
                    // selling price. The entry is keyed by pcid, so each capacity variant is a
                    // separate cart line.
                    productHash.put("pid", moreProductModel.getMore_pid());
                    productHash.put("cart_capacity", moreProductModel.getMore_capacity());
                    productHash.put("cart_pprice", "" + discprice);
                    productHash.put("cart_units", moreProductModel.getMore_units());
                    productHash.put("cart_cashback", moreProductModel.getMore_cashback());
                    productHash.put("cart_shopid", moreProductModel.getMore_shopid());
                    productHash.put("cart_catid", moreProductModel.getMore_catid());
                    productHash.put("cart_pname", moreProductModel.getMore_pname());
                    productHash.put("cart_photo1", "" + moreProductModel.getMore_photo1());
                    productHash.put("cart_created_sprice", moreProductModel.getMore_sprice());
                    productHash.put("counter", String.valueOf(updateCunter));
                    productHash.put("pcid", moreProductModel.getMore_pcid());
                    productHash.put("disc", moreProductModel.getMore_disc());
                    // Arguments are the map, the quantity text, the counter and the unit price.
                    dbcart.setCart(productHash, holder.more_sub_quantity.getText().toString(), updateCunter, discprice);
                    holder.more_product_cart_btn_.setVisibility(View.GONE);
                    holder.add_more_plus_minus_parent_.setVisibility(View.VISIBLE);

                    Snackbar mysnackbar = Snackbar.make(view, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT);
                    mysnackbar.show();

                    // Casting the context to MainActivity fails with any other host.
                    Utilities.animateCartMenuIcon(getActivity(), ((MainActivity) context));
                    // Pushes the new cart count to the activity's static counter.
                    MainActivity.setCartCounter("" + dbcart.getCartCount());
                    counter = "0";
                }
            });


            // Adds one to the shown quantity ("2" becomes "3") and increments the pcid's stored
            // counter. Integer.valueOf throws if the label is empty.
            holder.more_sub_plus_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Utilities.animateCartMenuIcon(getActivity(), ((MainActivity) context));


                    String cunter = holder.more_sub_quantity.getText().toString();
                    int mycunter = Integer.valueOf(cunter);
                    mycunter = mycunter + 1;
                    holder.more_sub_quantity.setText(String.valueOf(mycunter));

                    HashMap<String, String> productHash = new HashMap<>();


                    // Takes the stored counter for this pcid; a stored "4" gives an updated
                    // counter of 5.
                    counter = dbcart.getCartItemCartCounter(moreProductModel.getMore_pcid());
                    int updateCunter = Integer.parseInt(counter) + 1;


                    String discprice = "";
                    String cashbackprice = "";
                    if (moreProductModel.getMore_cashback().equalsIgnoreCase("0")) {

                        cashbackprice = moreProductModel.getMore_sprice().toString();

                    } else {

                        cashbackprice = moreProductModel.getMore_sprice().toString();

                    }
                    if (moreProductModel.getMore_disc().equalsIgnoreCase("0")) {
                        discprice = moreProductModel.getMore_sprice().toString();
                    } else {
                        discprice = holder.more_product_price_new_.getText().toString();
                    }


                    productHash.put("pid", moreProductModel.getMore_pid());
                    productHash.put("cart_capacity", moreProductModel.getMore_capacity());
                    productHash.put("cart_pprice", "" + discprice);
                    productHash.put("cart_units", moreProductModel.getMore_units());
                    productHash.put("cart_cashback", moreProductModel.getMore_cashback());
                    productHash.put("cart_shopid", moreProductModel.getMore_shopid());
                    productHash.put("cart_catid", moreProductModel.getMore_catid());
                    productHash.put("cart_pname", moreProductModel.getMore_pname());
                    productHash.put("cart_photo1", "" + moreProductModel.getMore_photo1());
                    productHash.put("cart_created_sprice", "" + moreProductModel.getMore_sprice());
                    productHash.put("pcid", moreProductModel.getMore_pcid());
                    productHash.put("counter", "" + updateCunter);
                    productHash.put("disc", moreProductModel.getMore_disc());


                    // The cart is written only when this pcid is already there. Otherwise nothing
                    // is stored, though the label has gone up.
                    if (!holder.more_sub_quantity.getText().toString().equalsIgnoreCase("0")) {
                        if (dbcart.isInCart(productHash.get("pcid"))) {
                            dbcart.setCart(productHash, holder.more_sub_quantity.getText().toString(), (updateCunter), discprice);
                        }
                    } else {
                        holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
                        holder.add_more_plus_minus_parent_.setVisibility(View.INVISIBLE);
                        dbcart.removeItemFromCart(productHash.get("pcid"));

                    }


                    // Reset so that the next add button tap starts from counter 1.
                    counter = "0";
                    MainActivity.setCartCounter("" + dbcart.getCartCount());
                    // Shows the same "added" message as the add button.
                    Snackbar mysnackbar = Snackbar.make(view, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT);
                    mysnackbar.show();


                }
            });

            // Removes one unit. An empty label counts as 0 and the quantity never goes below 0, so
            // "1" becomes "0" and "0" stays "0".
            holder.more_sub_minus_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int mycunter = 0;
                    if (!holder.more_sub_quantity.getText().toString().equalsIgnoreCase("")) {
                        mycunter = Integer.valueOf(holder.more_sub_quantity.getText().toString());
                    }


                    if (mycunter > 0) {
                        mycunter = mycunter - 1;
                        holder.more_sub_quantity.setText(String.valueOf(mycunter));
                    }


                    HashMap<String, String> productHash = new HashMap<>();
                    counter = dbcart.getCartItemCartCounter(moreProductModel.getMore_pcid());

                    int updateCunter = 0;
                    // Stored counter minus one; "3" gives 2.
                    updateCunter = Integer.parseInt(counter) - 1;


                    String cashbackprice = "";
                    if (moreProductModel.getMore_cashback().equalsIgnoreCase("0")) {
                        cashbackprice = moreProductModel.getMore_sprice().toString();
                    } else {
                        cashbackprice = moreProductModel.getMore_sprice().toString();
                    }
                    String discprice = "";
                    if (moreProductModel.getMore_disc().equalsIgnoreCase("0")) {
                        discprice = moreProductModel.getMore_sprice().toString();
                    } else {
                        discprice = holder.more_product_price_new_.getText().toString();
                    }
                    productHash.put("pid", moreProductModel.getMore_pid());
                    productHash.put("cart_capacity", moreProductModel.getMore_capacity());
                    // Here cart_pprice takes the model's pprice, while the computed unit price
                    // goes to setCart as its own argument.
                    productHash.put("cart_pprice", moreProductModel.getMore_pprice());
                    productHash.put("cart_units", moreProductModel.getMore_units());
                    productHash.put("cart_cashback", moreProductModel.getMore_cashback());
                    productHash.put("cart_shopid", moreProductModel.getMore_shopid());
                    productHash.put("cart_catid", moreProductModel.getMore_catid());
                    productHash.put("cart_pname", moreProductModel.getMore_pname());
                    productHash.put("cart_photo1", "" + moreProductModel.getMore_photo1());
                    productHash.put("cart_created_sprice", "" + moreProductModel.getMore_sprice());
                    productHash.put("pcid", moreProductModel.getMore_pcid());
                    productHash.put("counter", String.valueOf(updateCunter));


                    // An empty disc is set to "0" on the model before it goes into the map.
                    boolean result = moreProductModel.getMore_disc().equals("") | moreProductModel.getMore_disc() == null;

                    if (result) {
                        moreProductModel.setMore_disc("0");
                    }

                    productHash.put("disc", moreProductModel.getMore_disc());


                    // A quantity still above zero updates the entry if the pcid is in the cart,
                    // and otherwise brings back the add button. At zero the entry is removed, and
                    // the plus/minus group becomes INVISIBLE, so it keeps its layout space.
                    if (!holder.more_sub_quantity.getText().toString().equalsIgnoreCase("0")) {
                        if (dbcart.isInCart(productHash.get("pcid"))) {
                            dbcart.setCart(productHash, holder.more_sub_quantity.getText().toString(), (updateCunter), discprice);
                        } else {
                            holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
                            holder.add_more_plus_minus_parent_.setVisibility(View.GONE);
                        }
                    } else {
                        holder.more_product_cart_btn_.setVisibility(View.VISIBLE);
                        holder.add_more_plus_minus_parent_.setVisibility(View.INVISIBLE);
                        dbcart.removeItemFromCart(productHash.get("pcid"));
                    }
                    // Refreshes the activity's cart count after any change, including a removal.
                    MainActivity.setCartCounter("" + dbcart.getCartCount());

                    counter = "0";
                }
            });
        }

        @Override
        public int getItemCount() {
            // Size of the list shared with the fragment, which the parser fills.
            return moreProductModelArrayList.size();
        }

        /**
         * Holds the row views that are looked up once per inflated row. The cart button and the
         * quantity display are TextViews.
         */
        class ProductViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout more_product_relative_;
            public ImageView more_product_cover_;
            public TextView more_product_price_cashback_, more_product_title_, more_product_price_old_,more_product_price_new_, more_product_price_save,more_product_quantity_,more_product_cart_btn_,more_sub_quantity;
            public Spinner more_spinner_;
            public RelativeLayout add_more_plus_minus_parent_;
            public LinearLayout spinner_parent_;
            public ImageView more_sub_minus_, more_sub_plus_;

            public ProductViewHolder(View view) {
                super(view);

                more_product_relative_ = view.findViewById(R.id.more_product_relative_id);
                more_product_cover_ = view.findViewById(R.id.more_product_cover_id);
                more_product_price_cashback_ = view.findViewById(R.id.more_product_price_cashback_id);
                more_product_title_ = view.findViewById(R.id.more_product_title_id);
                more_product_price_old_ = view.findViewById(R.id.more_product_price_old_id);
                more_product_price_new_ = view.findViewById(R.id.more_product_price_new_id);
                more_product_price_save = view.findViewById(R.id.more_product_price_save_id);
                more_product_quantity_ = view.findViewById(R.id.more_product_quantity_id);
                more_product_cart_btn_ = view.findViewById(R.id.more_product_cart_btn_id);
                // The plus/minus group, shown instead of the add button once the variant is in the
                // cart.
                add_more_plus_minus_parent_ = view.findViewById(R.id.more_plus_minus_id);

                more_spinner_ = view.findViewById(R.id.more_spinner_id);
                spinner_parent_ = view.findViewById(R.id.spinner_parent_id);
                more_sub_minus_ = view.findViewById(R.id.more_sub_minus_id);
                more_sub_plus_ = view.findViewById(R.id.more_sub_plus_id);
                more_sub_quantity = view.findViewById(R.id.more_sub_quantity_id);
            }
        }
    }
}
