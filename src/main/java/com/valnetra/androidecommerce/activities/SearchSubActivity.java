/*
 * Shows the products of one category and subcategory, taken from the launching Intent, and lets
 * the user pick a capacity and change cart quantities. onCreate posts the ids to the server, and
 * sub_cat_response parses the "data" array into HomeStaticCategory models that SubCateChildAdapter
 * binds into a RecyclerView. Tapping a row's quantity text starts a second request,
 * productCapacityList, whose capacityResponse fills the shared SpinnerCapacityAdapter. A spinner
 * pick rewrites that row's model and prices. The add, plus and minus buttons write to the
 * DbHandler cart and refresh MainActivity's cart counter. The activity fields counter, quantity,
 * progressDialog, capacityAdapter and capacityModleArrayList are shared by every row and every
 * request.
 */
package com.valnetra.androidecommerce.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.fragments.Product_Details;
import com.valnetra.androidecommerce.models.CapacityModle;
import com.valnetra.androidecommerce.models.HomeStaticCategory;
import com.valnetra.androidecommerce.utils.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSubActivity extends AppCompatActivity {
    /**
     * Replaced with a new adapter each time sub_cat_response runs; it wraps the same list object
     * as sub_categorylistModles.
     */
    private SubCateChildAdapter subCateAdapter;
    /**
     * Rows are only appended in sub_cat_response and never cleared in this class, so another
     * successful response would add to the rows already shown.
     */
    private ArrayList<HomeStaticCategory> sub_categorylistModles=new ArrayList<>();
    /**
     * Local cart store used by the adapter's bind code and click handlers; created in onCreate
     * before any request is sent, so it exists before any row is bound.
     */
    private DbHandler dbcart;
    /**
     * Integer kept as text; the plus and minus handlers overwrite it from the cart row, and every
     * cart handler resets it to "0" after writing, so the add button usually starts from 0.
     */
    private String counter="0";
    /**
     * Last cart quantity read while binding a row; one field is shared by all rows and is
     * overwritten on each bind.
     */
    private String quantity;
    /**
     * Both come from the Intent extras; getParams reads scid from this field when the request body
     * is built.
     */
    private String catid,scid;
    private RecyclerView sub_category_product_list_;
    private ImageView sub_search_back_;
    /**
     * Set by getProcessDialoge before each request; the response and error listeners dismiss
     * whichever dialog is current when they run.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sub);
        Intent intent=getIntent();
        // The cart handler must exist before the adapter binds rows, because onBindViewHolder
        // queries it straight away.
        dbcart = new DbHandler(SearchSubActivity.this);
        catid=intent.getStringExtra("catid");
        scid=intent.getStringExtra("scid");
        sub_category_product_list_=(RecyclerView)findViewById(R.id.sub_category_list_id);
        sub_search_back_=(ImageView)findViewById(R.id.sub_search_back_id);
        // Without a network no request is sent and no adapter is attached, so the list stays blank
        // apart from the toast.
        if(Utilities.isNetworkAvailable(this)){
            subCategoryList(catid);
        }else{
            Toast.makeText(this, "Check Network Connection", Toast.LENGTH_LONG).show();
        }
        sub_search_back_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // onBackPressed is followed by an explicit finish so the activity closes from the
               // custom back icon.
               onBackPressed();
                finish();
            }
        });
    }
    /**
     * The parameter shadows the field, so the "catid" sent is this argument while "scid" comes
     * from the field; onCreate passes the field value, so the two match.
     */
    private void subCategoryList(String catid) {
        // The dialog is created first so that both listeners have a non-null progressDialog to
        // dismiss.
        getProcessDialoge();
       StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/get_product_by_sub_cat", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // The dialog is dismissed before parsing, so a malformed body still clears
                        // it; the JSONException is only logged and no list is attached.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        sub_cat_response(jsonObject);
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
                // On a network or HTTP error the dialog is closed and nothing else happens, so the
                // screen stays empty with no message.
                progressDialog.dismiss();
            }
        }){
           protected Map<String, String> getParams() {
               Map<String, String> map = new HashMap<>();
               map.put("catid", catid);
               map.put("scid",scid);
               return map;
           }};
        // Each call builds its own Volley queue rather than reusing one.
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Expects a "data" array; every element must carry all the keys read below, and any missing
     * key throws JSONException, which skips the rest of the loop and the adapter setup.
     */
    public void sub_cat_response(JSONObject jsonObject) {
        try {
          JSONArray jsonArray=jsonObject.getJSONArray("data");
            // An empty array shows a toast but still falls through to attach an adapter over the
            // current, possibly empty, list.
            if (jsonArray.length() == 0) {
                Toast.makeText(this, "Record Not Found", Toast.LENGTH_LONG).show();
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    HomeStaticCategory sub_categorylistModle=new HomeStaticCategory(jb.getString("pid"),jb.getString("scid"),jb.getString("capacity"),
                            jb.getString("pcid"),jb.getString("sprice"),jb.getString("pprice"),jb.getString("units"),jb.getString("disc"),
                            jb.getString("cashback"),jb.getString("shopid"),jb.getString("fname"),jb.getString("catid"),jb.getString("cat_name"),
                            jb.getString("brand"),jb.getString("brandid"),jb.getString("pname"),jb.getString("pdescr"),jb.getString("photo1"),jb.getString("photo2"),
                            jb.getString("photo3"),jb.getString("photo4"),jb.getString("photo5"),jb.getString("disp_order"),
                            jb.getString("keywords"),jb.getString("pcode"),jb.getString("recstatus"),jb.getString("created_date"));
                    sub_categorylistModles.add(sub_categorylistModle);
                }
            }
            // The adapter keeps a reference to sub_categorylistModles rather than a copy, so it
            // renders whatever that list holds.
            subCateAdapter =new SubCateChildAdapter(this,sub_categorylistModles);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            sub_category_product_list_.setLayoutManager(llm);
            sub_category_product_list_.setItemAnimator(new DefaultItemAnimator());
            this.sub_category_product_list_.setAdapter(subCateAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Non-static inner class, so its handlers use the activity's dbcart, counter, quantity and
     * capacity fields and call productCapacityList directly.
     */
    public class SubCateChildAdapter extends RecyclerView.Adapter<SubCateChildAdapter.MyViewHolder> {
        private ArrayList<HomeStaticCategory> categorylistModleArrayList;
        private Context context;

        /**
         * Holds the views of layout_home_static_sub so that binding needs no repeated findViewById
         * calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView home_static_child_title_, home_static_child_price_new_, home_static_child_price_old_, home_static_child_price_save, home_static_child_quantity_, home_static_child_cart_btn_,home_sub_quantity_;
            public ImageView home_static_child_cover_,home_sub_minus_,home_sub_plus_;
            public LinearLayout sub_cat_spinner_parent_;
            public RelativeLayout home_plus_minus_;
            public Spinner sub_product_spiner_;

            public MyViewHolder(View view) {
                super(view);
                home_static_child_title_ = view.findViewById(R.id.home_static_child_title_id);
                home_static_child_cover_ = view.findViewById(R.id.home_static_child_cover_id);
                home_static_child_price_new_ = view.findViewById(R.id.home_static_child_price_new_id);
                home_static_child_price_old_ = view.findViewById(R.id.home_static_child_price_old_id);
                home_static_child_price_save = view.findViewById(R.id.home_static_child_price_save_id);
                home_static_child_quantity_ = view.findViewById(R.id.home_static_child_quantity_id);
                home_static_child_cart_btn_ = view.findViewById(R.id.home_static_child_cart_btn_id);
                home_plus_minus_ = view.findViewById(R.id.home_plus_minus_id);
                home_sub_minus_ = view.findViewById(R.id.home_sub_minus_id);
                home_sub_plus_ = view.findViewById(R.id.home_sub_plus_id);
                home_sub_quantity_ = view.findViewById(R.id.home_sub_quantity_id);
                sub_product_spiner_ = view.findViewById(R.id.sub_product_spiner_id);
                sub_cat_spinner_parent_ = view.findViewById(R.id.sub_cat_spinner_parent_id);

            }
        }
        public SubCateChildAdapter(Context context, ArrayList<HomeStaticCategory> categorylistModleArrayList) {
            this.context=context;
            this.categorylistModleArrayList = categorylistModleArrayList;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_static_sub, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Final so the listeners can capture it; the spinner listener mutates this model, so a
            // later bind of the same position shows the capacity chosen last.
            final HomeStaticCategory sub_categorylistModle = categorylistModleArrayList.get(position);
            // stored photo paths carry a three-character prefix before the server-relative path
            String photo = sub_categorylistModle.getHome_photo1().substring(3);
            // A load failure shows the placeholder drawable in place of the cover.
            Glide.with(context).load("https://shop.example/admin/" + photo).error(R.drawable.placeholder).into(holder.home_static_child_cover_);
            holder.home_static_child_title_.setText(sub_categorylistModle.getHome_pname());
            String ss_pp, ss_cb, ss_disc, ss_js;
            ss_pp = sub_categorylistModle.getHome_sprice();
            ss_cb = sub_categorylistModle.getHome_cashback();
            ss_disc = sub_categorylistModle.getHome_disc();
            // New price is sprice minus disc, shown below with its fraction: sprice "12.5" and
            // disc "2" give 10.5, shown as "10.5". Cashback (ss_cb) is never subtracted; it only
            // chooses the second label branch.
            ss_js = "" + (Float.parseFloat(ss_pp) - Float.parseFloat(ss_disc));
            // sprice and disc must parse as floats; a non-numeric value throws
            // NumberFormatException during bind.
            float sz = Float.parseFloat(ss_js);
            Log.v("strikPrize", ss_pp + "," + ss_cb + "," + sz);
            // Discount wins over cashback for the "Save" label. If both are zero, the prices are
            // shown with an empty "Save" label.
            if (Float.parseFloat(ss_disc) > 0) {
                holder.home_static_child_price_new_.setText("" + sz);
                holder.home_static_child_price_old_.setText("KWD. " + ss_pp);
                holder.home_static_child_price_save.setText("Save KWD. " + ss_disc);
            } else if (Float.parseFloat(ss_cb) > 0) {
                holder.home_static_child_price_new_.setText("" + sz);
                holder.home_static_child_price_old_.setText("KWD. " + ss_pp);
                holder.home_static_child_price_save.setText("Save KWD. " + ss_cb);
            } else {
                holder.home_static_child_price_new_.setText("" + sz);
                holder.home_static_child_price_old_.setText("KWD. " + ss_pp);
                holder.home_static_child_price_save.setText("");
            }
            // Shows capacity and units joined by a space, for example "500" and "g" give "500 g";
            // tapping this text swaps it for the capacity spinner.
            holder.home_static_child_quantity_.setText(sub_categorylistModle.getHome_capacity()+" "+sub_categorylistModle.getHome_units());
            holder.home_static_child_quantity_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh list must exist before productCapacityList runs, because that method
                    // calls clear() on this field. Since each tap assigns a new list, a spinner
                    // set up by an earlier row keeps its own list.
                    capacityModleArrayList = new ArrayList<>();
                    // The adapter is attached to this row's spinner before the request, and
                    // capacityResponse later fills the activity-level capacityAdapter. That is
                    // this same object unless another row is tapped before the response arrives.
                    capacityAdapter = new SpinnerCapacityAdapter(getApplicationContext());
                    holder.sub_product_spiner_.setAdapter(capacityAdapter);
                    if (Utilities.isNetworkAvailable(SearchSubActivity.this)) {
                       productCapacityList(sub_categorylistModle.getHome_pid());
                        // The text and spinner only swap when a request is actually sent; offline,
                        // the row stays as it was.
                        holder.home_static_child_quantity_.setVisibility(View.GONE);
                        holder.sub_cat_spinner_parent_.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(SearchSubActivity.this, "Check Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            });
            holder.sub_product_spiner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Index i points into the list this row's spinner adapter was given, not the
                    // activity-wide capacityModleArrayList that every quantity tap replaces.
                    CapacityModle capacityModle = ((SpinnerCapacityAdapter) adapterView.getAdapter()).spinnerModelList.get(i);
                    String ss_pp, ss_cb, ss_disc, ss_js;
                    ss_pp = capacityModle.getCap_sprice();
                    ss_cb = capacityModle.getCap_cashback();
                    ss_disc = capacityModle.getCap_disc();
                    // Copying the chosen capacity into the row model makes the add, plus and minus
                    // handlers store this variant's pcid, capacity, units and prices.
                    sub_categorylistModle.setHome_capacity(capacityModle.getCap_capacity());
                    sub_categorylistModle.setHome_units(capacityModle.getCap_units());
                    sub_categorylistModle.setHome_pcid(capacityModle.getCap_pcid());
                    sub_categorylistModle.setHome_pprice(capacityModle.getCap_pprice());
                    sub_categorylistModle.setHome_cashback(capacityModle.getCap_cashback());
                    sub_categorylistModle.setHome_disc(capacityModle.getCap_disc());
                    sub_categorylistModle.setHome_sprice(capacityModle.getCap_sprice());
                    // Same rule as the initial bind: sprice minus disc, shown with its fraction,
                    // e.g. "8.75" - "0.75" gives 8.0, shown as "8.0".
                    ss_js = "" + (Float.parseFloat(ss_pp) - Float.parseFloat(ss_disc));
                    if (Float.parseFloat(ss_disc) > 0) {
                        holder.home_static_child_price_save.setText("Save KWD. " + ss_disc);
                        holder.home_static_child_price_new_.setText("" + Float.parseFloat(ss_js));
                        holder.home_static_child_price_old_.setText("KWD. " + ss_pp);
                    } else if (Float.parseFloat(ss_cb) > 0) {
                        holder.home_static_child_price_save.setText("Save KWD. " + ss_cb);
                        holder.home_static_child_price_new_.setText("" + Float.parseFloat(ss_js));
                        holder.home_static_child_price_old_.setText("KWD. " + ss_pp);
                    } else {
                        holder.home_static_child_price_save.setText("");
                        holder.home_static_child_price_new_.setText("" + Float.parseFloat(ss_js));
                        holder.home_static_child_price_old_.setText("KWD. " + ss_pp);
                    }
                    // All three lookups use the selected pcid; a non-null pcid from the cart means
                    // this variant is stored there.
                    String p_pcis = dbcart.getProductPCID(capacityModle.getCap_pcid());
                    String p_c = dbcart.getProductCapacity(capacityModle.getCap_pcid());
                    String cart_qty = dbcart.getCartItemCartQty(capacityModle.getCap_pcid());
                    if (p_pcis != null) {
                        // Both the pcid and the capacity text must match the cart row before the
                        // plus/minus controls replace the add button; otherwise the add button
                        // shows.
                        if (p_pcis.equals(capacityModle.getCap_pcid()) && p_c.equals(capacityModle.getCap_capacity())) {
                            holder.home_plus_minus_.setVisibility(View.VISIBLE);
                            holder.home_static_child_cart_btn_.setVisibility(View.GONE);
                            holder.home_sub_quantity_.setText("" + cart_qty);
                        } else {
                            holder.home_plus_minus_.setVisibility(View.GONE);
                            holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.home_plus_minus_.setVisibility(View.GONE);
                        holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // The cart-quantity lookup runs once the cart holds an item; any row whose pcid is not
            // in the cart shows the add button.
            holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
            holder.home_plus_minus_.setVisibility(View.GONE);
            // The add button is shown first, so a recycled holder never keeps another row's
            // controls; it only swaps when this pcid has a positive quantity.
            if (dbcart.getCartCount() > 0) {
                quantity = dbcart.getCartItemCartQty(sub_categorylistModle.getHome_pcid());
                // The stored quantity must be an integer string; for example "3" shows the
                // plus/minus controls with "3".
                if (quantity != null && Integer.parseInt(String.valueOf(quantity)) > 0) {
                    holder.home_static_child_cart_btn_.setVisibility(View.GONE);
                    holder.home_plus_minus_.setVisibility(View.VISIBLE);
                    holder.home_sub_quantity_.setText("" + quantity);
                }

            }
            holder.home_static_child_cover_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts the product id under the key "product_id" in the fragment's arguments
                    // bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", sub_categorylistModle.getHome_pid());
                    Product_Details pd = new Product_Details();
                    pd.setArguments(bundle);

                }
            });
            holder.home_static_child_cart_btn_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dbcart.getCartCount() >= 0) {
                        // With counter at "0" after the previous handler's reset, value becomes 1
                        // and is stored as this item's "counter".
                        int value = Integer.parseInt(counter) + 1;
                        // The cart stores the displayed new price text, fraction included, not the
                        // model's sprice.
                        String pprice = holder.home_static_child_price_new_.getText().toString();
                        HashMap<String, String> selectedCartItem = new HashMap<String, String>();
                        selectedCartItem.put("pid", sub_categorylistModle.getHome_pid());
                        selectedCartItem.put("cart_capacity", sub_categorylistModle.getHome_capacity());
                        selectedCartItem.put("cart_pprice", pprice + "");
                        selectedCartItem.put("cart_units", sub_categorylistModle.getHome_units());
                        selectedCartItem.put("cart_cashback", sub_categorylistModle.getHome_cashback());
                        selectedCartItem.put("cart_shopid", sub_categorylistModle.getHome_shopid());
                        selectedCartItem.put("cart_catid", sub_categorylistModle.getHome_catid());
                        selectedCartItem.put("cart_pname", sub_categorylistModle.getHome_pname());
                        selectedCartItem.put("cart_photo1", sub_categorylistModle.getHome_photo1() + "");
                        selectedCartItem.put("cart_created_sprice", pprice + "");
                        selectedCartItem.put("counter", String.valueOf(value));
                        selectedCartItem.put("pcid", sub_categorylistModle.getHome_pcid());
                        selectedCartItem.put("disc", sub_categorylistModle.getHome_disc());
                        // The quantity text is set to "1" before setCart because setCart receives
                        // it read back from this view.
                        holder.home_sub_quantity_.setText("1");
                        dbcart.setCart(selectedCartItem, holder.home_sub_quantity_.getText().toString(), value, holder.home_static_child_price_new_.getText().toString());
                        holder.home_static_child_cart_btn_.setVisibility(View.GONE);
                        holder.home_plus_minus_.setVisibility(View.VISIBLE);
                        Snackbar.make(view, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();
                        // The activity-wide cart badge is updated with the cart's item count after
                        // each write.
                        MainActivity.setCartCounter("" + dbcart.getCartCount());
                        // Reset so the next add again starts from 0.
                        counter = "0";
                    }
                }
            });
            holder.home_sub_plus_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (dbcart.getCartCount() > 0) {
                        // The next quantity comes from the displayed text: "2" becomes 3. Empty or
                        // non-numeric text throws NumberFormatException.
                        int quntity = Integer.valueOf(holder.home_sub_quantity_.getText().toString()) + 1;
                        String pprice = holder.home_static_child_price_new_.getText().toString();
                        holder.home_sub_quantity_.setText(String.valueOf(quntity));
                        HashMap<String, String> selectedCartItem = new HashMap<>();
                        // The stored counter for this pcid plus one is written back; for example a
                        // stored "2" gives 3.
                        counter = dbcart.getCartItemCartCounter(sub_categorylistModle.getHome_pcid());
                        int sx = Integer.parseInt(counter) + 1;
                        selectedCartItem.put("pid", sub_categorylistModle.getHome_pid());
                        selectedCartItem.put("cart_capacity", sub_categorylistModle.getHome_capacity());
                        selectedCartItem.put("cart_pprice", pprice + "");
                        selectedCartItem.put("cart_units", sub_categorylistModle.getHome_units());
                        selectedCartItem.put("cart_cashback", sub_categorylistModle.getHome_cashback());
                        selectedCartItem.put("cart_shopid", sub_categorylistModle.getHome_shopid());
                        selectedCartItem.put("cart_catid", sub_categorylistModle.getHome_catid());
                        selectedCartItem.put("cart_pname", sub_categorylistModle.getHome_pname());
                        selectedCartItem.put("cart_photo1", sub_categorylistModle.getHome_photo1() + "");
                        selectedCartItem.put("cart_created_sprice", pprice + "");
                        selectedCartItem.put("pcid", sub_categorylistModle.getHome_pcid());
                        selectedCartItem.put("counter", String.valueOf(sx));
                        selectedCartItem.put("disc", sub_categorylistModle.getHome_disc());
                        // The cart row is only updated when the pcid is already stored; an item
                        // missing from the cart is not re-added here.
                        if (!holder.home_sub_quantity_.getText().toString().equalsIgnoreCase("0")) {
                            if (dbcart.isInCart(selectedCartItem.get("pcid"))) {
                                dbcart.setCart(selectedCartItem, holder.home_sub_quantity_.getText().toString(), sx, holder.home_static_child_price_new_.getText().toString());
                            }
                        } else {
                            holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                            holder.home_plus_minus_.setVisibility(View.INVISIBLE);
                            dbcart.removeItemFromCart(selectedCartItem.get("pcid"));
                        }
                        counter = "0";
                        MainActivity.setCartCounter("" + dbcart.getCartCount());
                        // This snackbar appears on every plus tap, using the same text as the add
                        // button.
                        Snackbar.make(view, context.getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
            holder.home_sub_minus_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (dbcart.getCartCount() > 0) {
                        int quntity = 0;
                        // Empty quantity text counts as 0, so parsing is skipped and no decrement
                        // happens.
                        if (!holder.home_sub_quantity_.getText().toString().equalsIgnoreCase(""))
                            quntity = Integer.valueOf(holder.home_sub_quantity_.getText().toString());
                        // The quantity never goes below zero: "1" becomes "0", while "0" stays
                        // "0".
                        if (quntity > 0) {
                            --quntity;
                            holder.home_sub_quantity_.setText(String.valueOf(quntity));
                        }
                        String pprice = holder.home_static_child_price_new_.getText().toString();
                        HashMap<String, String> selectedCartItem = new HashMap<>();
                        counter = dbcart.getCartItemCartCounter(sub_categorylistModle.getHome_pcid());
                        // The stored counter for this pcid minus one; for example "2" gives 1.
                        int l = Integer.parseInt(counter) - 1;
                        selectedCartItem.put("pid", sub_categorylistModle.getHome_pid());
                        selectedCartItem.put("cart_capacity", sub_categorylistModle.getHome_capacity());
                        selectedCartItem.put("cart_pprice", pprice + "");
                        selectedCartItem.put("cart_units", sub_categorylistModle.getHome_units());
                        selectedCartItem.put("cart_cashback", sub_categorylistModle.getHome_cashback());
                        selectedCartItem.put("cart_shopid", sub_categorylistModle.getHome_shopid());
                        selectedCartItem.put("cart_catid", sub_categorylistModle.getHome_catid());
                        selectedCartItem.put("cart_pname", sub_categorylistModle.getHome_pname());
                        selectedCartItem.put("cart_photo1", sub_categorylistModle.getHome_photo1() + "");
                        selectedCartItem.put("cart_created_sprice", pprice + "");
                        selectedCartItem.put("pcid", sub_categorylistModle.getHome_pcid());
                        selectedCartItem.put("counter", String.valueOf(l));
                        // A quantity that reaches "0" removes the row from the cart and brings
                        // back the add button; otherwise the cart row is updated if present.
                        if (!holder.home_sub_quantity_.getText().toString().equalsIgnoreCase("0")) {
                            if (dbcart.isInCart(selectedCartItem.get("pcid"))) {
                                dbcart.setCart(selectedCartItem, holder.home_sub_quantity_.getText().toString(), l, holder.home_static_child_price_new_.getText().toString());
                            } else {
                                holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                                holder.home_plus_minus_.setVisibility(View.GONE);
                            }
                        } else {
                            holder.home_static_child_cart_btn_.setVisibility(View.VISIBLE);
                            // INVISIBLE keeps the controls' space in the layout, unlike the GONE
                            // used on the other paths.
                            holder.home_plus_minus_.setVisibility(View.INVISIBLE);
                            dbcart.removeItemFromCart(selectedCartItem.get("pcid"));
                        }
                        counter = "0";
                        MainActivity.setCartCounter("" + dbcart.getCartCount());
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            // One row per model in the list handed to the constructor.
            return categorylistModleArrayList.size();
        }
    }
    /**
     * Replaced on each quantity tap; capacityResponse fills whichever adapter is here when the
     * response arrives.
     */
    private SpinnerCapacityAdapter capacityAdapter;
    /**
     * Stays null until the first quantity tap assigns a list, and is cleared at the start of each
     * capacity request.
     */
    private ArrayList<CapacityModle> capacityModleArrayList;
    /**
     * Callable only after the tap handler has set capacityModleArrayList; the product id is
     * trimmed before it is posted as "product_id".
     */
    private void productCapacityList(String pId) {
        capacityModleArrayList.clear();
        getProcessDialoge();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/products_capacity__by_product_id", new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (response != null) {
                    try {
                        Log.v("subresponse",response);
                        // As in subCategoryList, the dialog closes before parsing, so a parse
                        // failure still hides it.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                       capacityResponse(jsonObject);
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
                progressDialog.dismiss();
            }
        })
        {
            protected Map<String, String> getParams()
            {
                Map<String, String> map = new HashMap<>();
                map.put("product_id", pId.trim());
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void capacityResponse(JSONObject jsonObject) {
        try {
            // Reads the boolean under the key "responce" as it stands; when it is false, nothing
            // is added and the spinner stays empty.
            boolean response = jsonObject.getBoolean("responce");
            if (response) {
                JSONArray jsonArray = jsonObject.getJSONArray("product");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    // Each product element must hold every key read here, or JSONException ends
                    // the loop and the spinner is never filled.
                    CapacityModle capacityModle = new CapacityModle(jb.getString("pcid"), jb.getString("pid"), jb.getString("capacity"),
                            jb.getString("units"), jb.getString("pprice"), jb.getString("sprice"), jb.getString("disc"), jb.getString("tax"),
                            jb.getString("ship_charge"), jb.getString("stock_qty"), jb.getString("preview"), jb.getString("remarks"), jb.getString("vurl"),
                            jb.getString("status"), jb.getString("cashback"), jb.getString("recstatus"), jb.getString("created_date"));
                    capacityModleArrayList.add(capacityModle);
                }
                // The adapter takes the list by reference, so the adapter and the activity field
                // share the same list until the next tap replaces the field.
                capacityAdapter.addSpinnerItem(capacityModleArrayList);
                capacityAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter over CapacityModle items; it reports zero items until addSpinnerItem hands
     * it a list.
     */
    class SpinnerCapacityAdapter extends BaseAdapter {
        LayoutInflater inflator;
        ArrayList<CapacityModle> spinnerModelList;
        public SpinnerCapacityAdapter(Context context) {
            inflator = LayoutInflater.from(context);

        }
        @Override
        public int getCount() {
            // The null check lets the spinner render before the capacity response arrives.
            return spinnerModelList == null ? 0 : spinnerModelList.size();
        }

        private void addSpinnerItem(ArrayList<CapacityModle> modle) {
            // Stores the caller's list rather than copying it, then tells the spinner to redraw.
            this.spinnerModelList = modle;
            notifyDataSetChanged();
        }
        /**
         * getItem always returns null, so spinner selection handling has to index
         * spinnerModelList directly, as onItemSelected does.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so the spinner's id argument does not tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call; its text is capacity and units joined by two
            // spaces, for example "1  kg".
            View view1 = inflator.inflate(R.layout.spinner_deposit_row, null);
            TextView tv = view1.findViewById(R.id.spinner_data_id);
            tv.setText(spinnerModelList.get(i).getCap_capacity() + "  " + spinnerModelList.get(i).getCap_units());
            return view1;
        }
    }
    private void getProcessDialoge() {
        // Each call creates and shows a new dialog and keeps it in progressDialog for the
        // listeners to dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so the receiver only runs
        // while the activity is in the foreground.
        unregisterReceiver(mCart);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for broadcasts with the action "Grocery_cart" while the activity is resumed.
        registerReceiver(mCart, new IntentFilter("Grocery_cart"));
    }

    /**
     * Reacts only when the broadcast's "type" extra is "update", and then calls updateData.
     */
    private BroadcastReceiver mCart = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getStringExtra("type");
            if (s.contentEquals("update")) {
                updateData();
            }
        }
    };
    private void updateData() {
    }
}
