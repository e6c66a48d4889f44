/*
 * Shows the shopping cart stored in the local DbHandler as a list, lets the user change
 * quantities, remove items or clear the cart, and leads to checkout. onCreateView reads all cart
 * rows once into a list of string maps and hands that same list to SubCateChildAdapter, so the
 * adapter and the clear action edit one shared list. Every change is written to the DbHandler
 * first, and the total and toolbar counter are then re-read from it. Tapping an item's quantity
 * starts a POST request whose JSON reply, via capacityResponse, fills the shared capacity list and
 * the spinner adapter created for that tap.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.valnetra.androidecommerce.activities.Login;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.models.CapacityModle;
import com.valnetra.androidecommerce.models.SubCateChildModle;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_My_Cart extends Fragment
{
    public TextView new_cart_total_price_,new_empty_cart_;
    public Button new_cart_checkout_btn_;
    RecyclerView new_cart_items_recycler_;
    private TextView new_cart_clear_text_;
    /**
     * Row count read when the view is created; it is not updated when rows are removed later.
     */
    private static int cartSize;
    public static Activity activity;
    /**
     * Static and shared with the adapter's click handlers, so every cart change in this screen
     * goes through the DbHandler built in onCreateView.
     */
    private static DbHandler dbcart;
    private String login_status;
    FragmentManager fragmentManager;
    private SpinnerCapacityAdapter capacityAdapter;
    /**
     * Scratch value that holds an item's stored counter during one plus or minus click, then is
     * reset to "0".
     */
    private String counter = "0";
    /**
     * Replaced on each quantity tap and filled by capacityResponse, so only the most recently
     * tapped row's spinner receives capacities.
     */
    private ArrayList<CapacityModle> capacityModleArrayList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Every view field must be bound here before setCartTotalAmount or any click handler can
        // use it.
        View v = inflater.inflate(R.layout.new_my_cart, container, false);
        dbcart = new DbHandler(getActivity());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.actionCart));
        new_empty_cart_ = (TextView) v.findViewById(R.id.new_empty_cart_id);
        login_status = Utility_sharedPreferece.getStringPreferences(FacebookSdk.getApplicationContext(), "loginStatud");
        fragmentManager = getFragmentManager();
        // Each map is one cart row keyed by column names such as "pcid", "cart_pname" and
        // "cart_created_sprice"; the adapter reads those keys when binding.
        final ArrayList<HashMap<String, String>> cartItems = dbcart.getCartAll();
        cartSize = cartItems.size();
        new_cart_total_price_ = (TextView) v.findViewById(R.id.new_cart_total_price_id);
        new_cart_items_recycler_ = (RecyclerView) v.findViewById(R.id.new_cart_items_recycler_id);
        new_cart_checkout_btn_ = (Button) v.findViewById(R.id.new_cart_checkout_btn_id);
        new_cart_clear_text_ = (TextView) v.findViewById(R.id.new_cart_clear_text_id);
        // The adapter keeps a reference to cartItems itself, so clearing or removing from that
        // list changes what the RecyclerView shows.
        final SubCateChildAdapter subCateChildAdapter = new SubCateChildAdapter(getActivity(), cartItems);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        new_cart_items_recycler_.setLayoutManager(mLayoutManager);
        new_cart_items_recycler_.setItemAnimator(new DefaultItemAnimator());
        new_cart_items_recycler_.setAdapter(subCateChildAdapter);
        subCateChildAdapter.notifyDataSetChanged();
        new_cart_checkout_btn_.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the stored value "1" counts as logged in; any other value sends the user to
                // the login screen.
                if (login_status.equals("1"))
                {
                    // The count is read from the database at click time, so items removed earlier
                    // in this screen are already reflected.
                    if (dbcart.getCartCount() > 0)
                    {
                        Ewallet ewallet = new Ewallet();
                        // Replaces this fragment in the main container without adding to the back
                        // stack.
                        fragmentManager.beginTransaction().replace(R.id.main_fragment, ewallet).commit();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Your Cart is empty", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    // Finishing the host activity means the user does not return to this cart from
                    // the login screen with Back.
                    startActivity(new Intent(getActivity(), Login.class));
                    getActivity().finish();
                }
            }
        });

        new_cart_clear_text_.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Database first, then badge and total, then the in-memory list, so the total
                // shown already matches the emptied database when the list redraws.
                dbcart.clearCart();
                MainActivity.setCartCounter("" + dbcart.getCartCount());
                setCartTotalAmount(dbcart.getCarttotalAmount());
                // Clearing the shared list is what empties the adapter; the database clear alone
                // would leave stale rows on screen.
                cartItems.clear();
                subCateChildAdapter.notifyDataSetChanged();
            }
        });

        // Shows the stored total as soon as the view is created, before any user action.
        setCartTotalAmount(dbcart.getCarttotalAmount());
        return v;
    }

    /**
     * Parses the amount as a double and shows it with up to three decimals and no trailing zeros,
     * for example "12.5" shows "12.5", "3.14159" shows "3.142" and "0" shows "0". A value that is
     * not a number makes Double.parseDouble throw NumberFormatException.
     */
    public void setCartTotalAmount(String amount)
    {
        double totalAmount =  Double.parseDouble(amount);
        DecimalFormat format=new DecimalFormat("##.###");
        new_cart_total_price_.setText("" + format.format(totalAmount));
    }

    /**
     * Hides the toolbar cart icon while the cart itself is open and keeps search visible.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        MenuItem ic_cart = menu.findItem(R.id.toolbar_ic_cart);
        MenuItem search = menu.findItem(R.id.toolbar_ic_search);
        ic_cart.setVisible(false);
        search.setVisible(true);
    }
    /**
     * Sends a broadcast with action "Grocery_cart" and extra type "update" through the static
     * activity field, which must be set before this runs.
     */
    private void updateintent()
    {
        Intent intent = new Intent("Grocery_cart");
        intent.putExtra("type", "update");
        activity.sendBroadcast(intent);
    }

    /**
     * Spinner adapter for the capacities of one product; it shows nothing until addSpinnerItem
     * supplies a list.
     */
    class SpinnerCapacityAdapter extends BaseAdapter
    {
        LayoutInflater inflator;
        ArrayList<CapacityModle> spinnerModelList;
        public SpinnerCapacityAdapter(Context context)
        {
            inflator = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns zero before addSpinnerItem runs, so the spinner starts empty instead of
            // failing on a null list.
            return spinnerModelList == null ? 0 : spinnerModelList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Keeps the given list by reference and redraws, so later additions to that list show
         * after another notify.
         */
        private void addSpinnerItem(ArrayList<CapacityModle> items)
        {
            this.spinnerModelList = items;
            notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row view is inflated on every call rather than reusing convertView; each shows
            // capacity and units separated by a space.
            convertView = inflator.inflate(R.layout.spinner_deposit_row, null);
            TextView name = (TextView) convertView.findViewById(R.id.spinner_data_id);
            name.setText(spinnerModelList.get(position).getCap_capacity() + " " + spinnerModelList.get(position).getCap_units());
            return convertView;
        }
    }

    /**
     * Binds each cart map to a row with image, prices, quantity controls and a capacity spinner,
     * and writes every quantity change back to the DbHandler.
     */
    public class SubCateChildAdapter extends RecyclerView.Adapter<SubCateChildAdapter.MyViewHolder>
    {
        private Context context;
        private ArrayList<SubCateChildModle> categorylistModleArrayList;
        ArrayList<HashMap<String, String>> list;
        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView cart_cover_, cart_cross_image_,cart_plus_, cart_minus_;
            public TextView  cart_title_, cart_price_old_,cart_price_new_, cart_price_save_,cart_quantity_,cart_cart_btn_, cart_price_cashback_, cart_quanity_,cart_btn_layout_;
            public Spinner add_to_cart_child_spiner_;
            public LinearLayout add_to_cart_spinner_parent_;
            public RelativeLayout cart_plus_minus_parent_;

            public MyViewHolder(View view)
            {
                super(view);
                cart_cover_ = view.findViewById(R.id.cart_cover_id);
                cart_cross_image_ = view.findViewById(R.id.cart_cross_image_id);
                cart_title_ = view.findViewById(R.id.cart_title_id);
                cart_price_old_ = view.findViewById(R.id.cart_price_old_id);
                cart_price_new_ = view.findViewById(R.id.cart_price_new_id);
                cart_price_save_ = view.findViewById(R.id.cart_price_save_id);
                cart_quantity_ = view.findViewById(R.id.cart_quantity_id);
                cart_cart_btn_ = view.findViewById(R.id.cart_cart_btn_id);
                cart_price_cashback_ = view.findViewById(R.id.cart_price_cashback_id);
                cart_quanity_ = view.findViewById(R.id.cart_quanity_id);
                cart_plus_ = view.findViewById(R.id.cart_plus_id);
                cart_minus_ = view.findViewById(R.id.cart_minus_id);
                cart_plus_minus_parent_ = view.findViewById(R.id.cart_plus_minus_parent_id);
                add_to_cart_spinner_parent_ = itemView.findViewById(R.id.add_to_cart_spinner_parent_id);
                add_to_cart_child_spiner_ = itemView.findViewById(R.id.add_to_cart_child_spiner_id);

            }
        }

        /**
         * Keeps the caller's list by reference, so removals here also change the fragment's
         * cartItems.
         */
        public SubCateChildAdapter(Context context, ArrayList<HashMap<String, String>> catelist)
        {
            this.context = context;
            this.list = catelist;
        }

        @Override
        public SubCateChildAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_category_row, parent, false);
            return new SubCateChildAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final SubCateChildAdapter.MyViewHolder holder, final int position)
        {
            final HashMap<String, String> item = list.get(position);

            // Drops the first three characters of the stored photo path before appending it to the
            // image base address, for example "abcimg.png" becomes "img.png"; a path shorter than
            // three characters makes substring throw.
            String imagepath = item.get("cart_photo1").substring(3);

            Glide.with(context).load("https://shop.example/admin/" + imagepath).error(R.drawable.placeholder).into(holder.cart_cover_);
            holder.cart_title_.setText(item.get("cart_pname"));
            String pprice = item.get("cart_created_sprice");
            String cash_back = item.get("cart_cashback");
            String discount= item.get("disc");
            String quantity = item.get("cart_capacity");

            // Both branches show pprice minus cashback as the new price, for example pprice "10"
            // and cashback "2" show "8.0"; only the non-zero case shows the cashback label.
            if (cash_back.equals("0"))
            {
                float new_sp_cashback = Float.parseFloat(pprice) - Float.parseFloat(cash_back);
                holder.cart_price_new_.setText("" + new_sp_cashback);
                holder.cart_price_old_.setText("KWD. " + pprice);
                holder.cart_price_save_.setVisibility(View.GONE);
                holder.cart_price_cashback_.setVisibility(View.GONE);
            }
            else
            {
                float new_sp_cashback = Float.parseFloat(pprice) - Float.parseFloat(cash_back);
                holder.cart_price_cashback_.setVisibility(View.VISIBLE);
                holder.cart_price_new_.setText("" + new_sp_cashback); // new selling price
                holder.cart_price_old_.setText("KWD. " + pprice); // old price
                holder.cart_price_cashback_.setText("CashBack " + cash_back);
                holder.cart_price_save_.setVisibility(View.GONE);
            }

            // Runs after the cashback block, so a non-zero discount replaces the price shown
            // there: pprice "10", cashback "2" and disc "3" end up showing "7.0" with "Save KWD.
            // 3".
            if (discount.equals("0"))
            {
                holder.cart_price_old_.setText("KWD. " + pprice); // old price
                holder.cart_price_save_.setVisibility(View.GONE);
            }
            else
            {
                float new_sp_disocunt = Float.parseFloat(pprice) - Float.parseFloat(discount);
                holder.cart_price_save_.setVisibility(View.VISIBLE);
                holder.cart_price_new_.setText("" + new_sp_disocunt); // new selling price
                holder.cart_price_old_.setText("KWD. " + pprice); // old price
                holder.cart_price_save_.setText("Save KWD. " + discount);

            }

            Log.v("pcid_id",dbcart.getCartItemCartQty(item.get("pcid"))+"");
            // The quantity comes from the database by pcid rather than from the map, so it
            // reflects the latest stored value.
            holder.cart_quanity_.setText(dbcart.getCartItemCartQty(item.get("pcid")));

            // Capacity and units are joined with no space, for example "500" and "g" show "500g".
            holder.cart_quantity_.setText(item.get("cart_capacity")+item.get("cart_units"));

            holder.cart_quantity_.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A new list and adapter are made on each tap and stored in the fragment
                    // fields, which productCapacityList and capacityResponse then fill; the list
                    // must exist before the request because productCapacityList clears it.
                    capacityModleArrayList = new ArrayList<CapacityModle>();
                    capacityAdapter = new SpinnerCapacityAdapter(getActivity());
                    holder.add_to_cart_child_spiner_.setAdapter(capacityAdapter);
                    if (Utilities.isNetworkAvailable(getActivity()))
                    {
                        productCapacityList(item.get("pid"));
                    }
                    else
                    {
                        Toast.makeText(getActivity(),"Check Network Connection",Toast.LENGTH_LONG).show();
                    }
                }
            });

            holder.add_to_cart_child_spiner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });

            // Removes the row at the position captured when it was bound, deletes it from the
            // database by pcid, then refreshes the list, badge and total.
            holder.cart_cross_image_.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    list.remove(position);
                    dbcart.removeItemFromCart(item.get("pcid"));
                    notifyDataSetChanged();
                    MainActivity.setCartCounter("" + dbcart.getCartCount());
                    setCartTotalAmount(dbcart.getCarttotalAmount());
                }
            });

            holder.cart_minus_.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Utilities.animateCartMenuIcon(getActivity(),(MainActivity)context);
                    // Empty quantity text is treated as 0, and the value never drops below 0 on
                    // screen.
                    int num = 0;
                    if (!holder.cart_quanity_.getText().toString().equalsIgnoreCase(""))
                    {
                        num = Integer.valueOf(holder.cart_quanity_.getText().toString());
                    }

                    if (num>0)
                    {
                        num--;
                        holder.cart_quanity_.setText(String.valueOf(num));
                    }

                    // The stored counter is read and lowered by one independently of the shown
                    // quantity; both are passed to setCart below.
                    counter = dbcart.getCartItemCartCounter(item.get("pcid"));
                    int totalCounter = Integer.parseInt(counter)-1;

                    // Each key is written back with its own current value, so the map keeps its
                    // contents; a missing key gains a null entry, and cart_photo1 is turned into a
                    // string by concatenation.
                    item.put("pid", item.get("pid"));
                    item.put("cart_capacity",item.get("cart_capacity"));
                    item.put("cart_pprice",item.get("cart_pprice"));
                    item.put("cart_units",item.get("cart_units"));
                    item.put("cart_cashback",item.get("cart_cashback"));
                    item.put("cart_shopid",item.get("cart_shopid"));
                    item.put("cart_catid",item.get("cart_catid"));
                    item.put("cart_pname",item.get("cart_pname"));
                    item.put("cart_photo1",item.get("cart_photo1")+"");
                    item.put("cart_created_sprice",item.get("cart_created_sprice"));
                    item.put("pcid",item.get("pcid"));
                    item.put("disc",item.get("disc"));

                    // A non-zero result updates the stored row with the new quantity, counter and
                    // the price text shown on screen; reaching "0" removes the item instead.
                    if (!holder.cart_quanity_.getText().toString().equalsIgnoreCase("0"))
                    {
                        if (dbcart.isInCart(item.get("pcid")))
                        {
                            dbcart.setCart(item, holder.cart_quanity_.getText().toString(), totalCounter, holder.cart_price_new_.getText().toString());
                        }
                        else
                        {
                            // An item no longer found in the database just has its plus and minus
                            // controls hidden.
                            holder.cart_plus_minus_parent_.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // The database row is removed before the list entry so the total and
                        // counter read below no longer include it.
                        dbcart.removeItemFromCart(item.get("pcid"));
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                    // Badge and total are refreshed from the database after every minus click,
                    // whichever branch ran.
                    counter = "0";
                    MainActivity.setCartCounter("" + dbcart.getCartCount());

                    setCartTotalAmount(dbcart.getCarttotalAmount());
                    ((MainActivity)context).invalidateOptionsMenu();
                }
            });


            // Mirrors the minus handler but raises the shown quantity and the stored counter by
            // one each.
            holder.cart_plus_.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Utilities.animateCartMenuIcon(getActivity(),(MainActivity)context);
                    // Unlike the minus handler, the text is parsed directly, so empty quantity
                    // text makes Integer.valueOf throw NumberFormatException.
                    int num = Integer.valueOf(holder.cart_quanity_.getText().toString());
                    num++;
                    holder.cart_quanity_.setText(String.valueOf(num));
                    counter = dbcart.getCartItemCartCounter(item.get("pcid"));
                    int totalCounter = Integer.parseInt(counter)+1;

                    item.put("pid", item.get("pid"));
                    item.put("cart_capacity",item.get("cart_capacity"));
                    item.put("cart_pprice",item.get("cart_pprice"));
                    item.put("cart_units",item.get("cart_units"));
                    item.put("cart_cashback",item.get("cart_cashback"));
                    item.put("cart_shopid",item.get("cart_shopid"));
                    item.put("cart_catid",item.get("cart_catid"));
                    item.put("cart_pname",item.get("cart_pname"));
                    item.put("cart_photo1",item.get("cart_photo1")+"");
                    item.put("cart_created_sprice",item.get("cart_created_sprice"));
                    item.put("pcid",item.get("pcid"));
                    item.put("disc",item.get("disc"));

                    // After an increase the quantity is normally non-zero, so the stored row is
                    // rewritten only if the item is still in the cart.
                    if (!holder.cart_quanity_.getText().toString().equalsIgnoreCase("0"))
                    {
                        if (dbcart.isInCart(item.get("pcid")))
                        {
                            dbcart.setCart(item, holder.cart_quanity_.getText().toString(), totalCounter, holder.cart_price_new_.getText().toString());
                        }
                    }
                    else
                    {
                        holder.cart_plus_minus_parent_.setVisibility(View.INVISIBLE);
                        dbcart.removeItemFromCart(item.get("pcid"));
                    }
                    counter = "0";
                    MainActivity.setCartCounter("" + dbcart.getCartCount());
                    setCartTotalAmount(dbcart.getCarttotalAmount());
                }
            });
        }
        @Override
        public int getItemCount()
        {
            return list.size();
        }
    }
    /**
     * Posts product_id to the capacity endpoint through the shared Volley queue; the reply is
     * handled asynchronously in capacityResponse, which fills the list and adapter set up by the
     * last quantity tap.
     */
    private void productCapacityList(final String product_id)
    {
        // Clearing first keeps capacities from an earlier request from mixing with this reply.
        capacityModleArrayList.clear();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/products_capacity__by_product_id",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // Parse errors and out-of-memory errors while reading the reply are only
                        // printed, leaving the spinner as it was.
                        if (response != null)
                        {
                            JSONObject jsonobj = null;
                            try {
                                Log.v("subresponse", response);
                                jsonobj  = new JSONObject(response);
                                capacityResponse(jsonobj);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    // Network or server errors are ignored, so the spinner simply stays empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The id is trimmed of surrounding whitespace before being sent as the form field
                // "product_id".
                params.put("product_id", product_id.trim());
                return params;
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
    }
    /**
     * Expects a JSON object with a boolean "responce" and an array "product"; each element must
     * carry all seventeen string fields read below.
     */
    private void capacityResponse(JSONObject jsonobj)
    {
        try
        {
            // A false or missing flag leaves the spinner unchanged; a missing flag throws
            // JSONException, which is caught below.
            Boolean responce = jsonobj.getBoolean("responce");
            if (responce)
            {
                JSONArray json_array = jsonobj.getJSONArray("product");
                if (json_array.length() != 0)
                {
                    // Each element becomes one CapacityModle; a missing field throws JSONException
                    // part way, leaving the earlier models in the list but never reaching the
                    // adapter update.
                    for (int i = 0; i < json_array.length(); i++)
                    {
                        JSONObject jSubobj_array = json_array.getJSONObject(i);
                        CapacityModle capacityModle = new CapacityModle(
                                jSubobj_array.getString("pcid"),
                                jSubobj_array.getString("pid"),
                                jSubobj_array.getString("capacity"),
                                jSubobj_array.getString("units"),
                                jSubobj_array.getString("pprice"),
                                jSubobj_array.getString("sprice"),
                                jSubobj_array.getString("disc"),
                                jSubobj_array.getString("tax"),
                                jSubobj_array.getString("ship_charge"),
                                jSubobj_array.getString("stock_qty"),
                                jSubobj_array.getString("preview"),
                                jSubobj_array.getString("remarks"),
                                jSubobj_array.getString("vurl"),
                                jSubobj_array.getString("status"),
                                jSubobj_array.getString("cashback"),
                                jSubobj_array.getString("recstatus"),
                                jSubobj_array.getString("created_date")
                        );
                        capacityModleArrayList.add(capacityModle);
                    }
                    // The adapter is given the shared list only after the whole array parsed
                    // without error, so the spinner shows either every capacity or none from this
                    // reply.
                    capacityAdapter.addSpinnerItem(capacityModleArrayList);
                    capacityAdapter.notifyDataSetChanged();
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
