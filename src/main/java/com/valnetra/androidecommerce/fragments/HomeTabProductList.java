/*
 * Abstract base whose subclasses differ only in endpoint(). On view creation it fetches that
 * endpoint's "product" array, turns each entry into a HomeStaticCategory and installs a new
 * TabProductAdapter over them. Each row shows prices derived from sprice, cashback and disc. Each
 * row also mirrors the local cart database: a product with no cart line shows an add button, and
 * one with a line shows a minus and plus stepper with the stored quantity. Every cart change goes
 * through DbHandler keyed by pcid, then updates MainActivity's static badge and animates the cart
 * icon, so the host must be MainActivity.
 */
package com.valnetra.androidecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.models.HomeStaticCategory;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The product list of one home page tab (Top_Seller, Special_Deals, Most_Liked): the server ranks
 * the products of the tab's endpoint; each row adds to the cart with + and -, and a tap opens
 * Product_Details. The tabs live in HomePage_1's child fragment manager, so screens are opened
 * through the activity's manager.
 */
public abstract class HomeTabProductList extends Fragment {

    /**
     * Filled by fetchProducts and read by the adapter by position; cleared before each fetch so a
     * recreated view does not repeat rows.
     */
    private final ArrayList<HomeStaticCategory> products = new ArrayList<>();
    private RecyclerView productList;
    /**
     * Created for each view from the activity; every cart read and write by the rows goes through
     * it.
     */
    private DbHandler dbcart;

    /**
     * The endpoint under /admin/groceryapi/api/ that answers this tab's products.
     */
    protected abstract String endpoint();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_cat_product_home, container, false);
        dbcart = new DbHandler(getActivity());
        View header = view.findViewById(R.id.more_product_id);
        // The "more" header shows by default and is hidden only when the arguments set
        // isHeaderVisible to false; with no arguments it is visible.
        header.setVisibility(getArguments() == null || getArguments().getBoolean("isHeaderVisible", true) ? View.VISIBLE : View.GONE);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MoreProduct is pushed through open, like a product's details.
                open(new MoreProduct());
            }
        });
        productList = (RecyclerView) view.findViewById(R.id.sub_category_product_list_id);
        productList.setLayoutManager(new LinearLayoutManager(getActivity()));
        fetchProducts();
        return view;
    }

    private void open(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Replaces main_fragment with a fade and pushes the step under the home title, so Back
        // returns to the home page; MainActivity.showFragment later pops such entries.
        fragmentManager.beginTransaction()
                .replace(R.id.main_fragment, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(getString(R.string.actionHome))
                .commit();
    }

    private void fetchProducts() {
        // Cleared before the request, so the new answer replaces earlier rows instead of adding to
        // them.
        products.clear();
        // The subclass's endpoint is appended to the shared API base.
        StringRequest request = new StringRequest(Request.Method.GET, "https://grocery-shop.example/admin/groceryapi/api/" + endpoint(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only the "product" array is read; if it is absent, parsing throws and no
                    // adapter is set.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("product");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject p = jsonArray.getJSONObject(i);
                        // HomeStaticCategory takes 27 strings in exactly this order. A product
                        // missing any key stops the loop; the products before it are kept, but no
                        // adapter is set.
                        products.add(new HomeStaticCategory(p.getString("pid"), p.getString("scid"), p.getString("capacity"),
                                p.getString("pcid"), p.getString("sprice"), p.getString("pprice"), p.getString("units"),
                                p.getString("disc"), p.getString("cashback"), p.getString("shopid"), p.getString("fname"),
                                p.getString("catid"), p.getString("cat_name"), p.getString("brand"), p.getString("brandid"),
                                p.getString("pname"), p.getString("pdescr"), p.getString("photo1"), p.getString("photo2"),
                                p.getString("photo3"), p.getString("photo4"), p.getString("photo5"), p.getString("disp_order"),
                                p.getString("keywords"), p.getString("pcode"), p.getString("recstatus"), p.getString("created_date")));
                    }
                    // A new adapter is set once all products are parsed, so the list appears
                    // complete.
                    productList.setAdapter(new TabProductAdapter());
                } catch (JSONException e) {
                    // Only logged; the list stays without an adapter and shows nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * The price a cart line stores: sprice, or sprice less disc when the product has a discount.
     */
    private static String cartPrice(HomeStaticCategory product) {
        // Example: sprice "100" and disc "15" give "85.0", a float turned into text. With disc "0"
        // the result is "100", unchanged. Only the exact text "0" counts as no discount, so "0.0"
        // still takes the subtraction.
        return product.getHome_disc().equals("0") ? product.getHome_sprice()
                : "" + (Float.parseFloat(product.getHome_sprice()) - Float.parseFloat(product.getHome_disc()));
    }

    /**
     * The map DbHandler.setCart stores for one cart line. cart_pprice holds the discounted price
     * and cart_created_sprice the list price; counter is the value passed in.
     */
    private static HashMap<String, String> cartLine(HomeStaticCategory product, int counter) {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("pid", product.getHome_pid());
        payload.put("cart_capacity", product.getHome_capacity());
        payload.put("cart_pprice", cartPrice(product));
        payload.put("cart_units", product.getHome_units());
        payload.put("cart_cashback", product.getHome_cashback());
        payload.put("cart_shopid", product.getHome_shopid());
        payload.put("cart_catid", product.getHome_catid());
        payload.put("cart_pname", product.getHome_pname());
        payload.put("cart_photo1", product.getHome_photo1());
        payload.put("cart_created_sprice", product.getHome_sprice());
        payload.put("counter", String.valueOf(counter));
        payload.put("pcid", product.getHome_pcid());
        payload.put("disc", product.getHome_disc());
        return payload;
    }

    private class TabProductAdapter extends RecyclerView.Adapter<TabProductAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_static_sub, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final HomeStaticCategory product = products.get(position);
            // The photo path is used from its fourth character on and appended to the admin base;
            // a failed load shows the placeholder.
            Glide.with(getContext()).load("https://grocery-shop.example/admin/" + product.getHome_photo1().substring(3))
                    .error(R.drawable.placeholder)
                    .into(holder.cover);
            holder.title.setText(product.getHome_pname());
            String sprice = product.getHome_sprice();
            String cashback = product.getHome_cashback();
            String disc = product.getHome_disc();
            // First set to sprice less cashback, so 100 and 5 give "95.0"; replaced below when
            // there is a discount.
            holder.priceNew.setText("" + (Float.parseFloat(sprice) - Float.parseFloat(cashback)));
            holder.priceOld.setText("KWD. " + sprice);
            // The cashback and savings labels hide only when their value is exactly "0".
            holder.cashback.setVisibility(cashback.equals("0") ? View.GONE : View.VISIBLE);
            holder.cashback.setText("CashBack " + cashback);
            holder.save.setVisibility(disc.equals("0") ? View.GONE : View.VISIBLE);
            holder.save.setText("Save KWD. " + disc);
            // With a discount the shown price is cartPrice, which ignores cashback: sprice 100,
            // cashback 5 and disc 15 show "85.0", the same price the cart stores.
            if (!disc.equals("0")) {
                holder.priceNew.setText(cartPrice(product));
            }
            holder.capacity.setText(product.getHome_capacity() + " " + product.getHome_units());
            // Null when pcid has no cart line; this picks the add button or the stepper, and a
            // null quantity leaves the text empty.
            String quantity = dbcart.getCartItemCartQty(product.getHome_pcid());
            showStepper(holder, quantity != null);
            holder.quantity.setText(quantity);

            // Listeners are set again on every bind because holders are recycled; each closure
            // captures this position's product.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", product.getHome_pid());
                    Fragment fragment = new Product_Details();
                    fragment.setArguments(bundle);
                    open(fragment);
                }
            });
            holder.cartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A first add always starts at quantity 1 and counter 1.
                    holder.quantity.setText("1");
                    // Takes the line map, the quantity as text, the counter as an int, and the
                    // price a line stores.
                    dbcart.setCart(cartLine(product, 1), "1", 1, cartPrice(product));
                    showStepper(holder, true);
                    Snackbar.make(v, getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();
                    cartChanged();
                }
            });
            holder.plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    step(holder, product, 1);
                }
            });
            holder.minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    step(holder, product, -1);
                }
            });
        }

        /**
         * Changes the line's quantity and counter by one; at quantity 0 the line leaves the cart.
         */
        private void step(ViewHolder holder, HomeStaticCategory product, int by) {
            String pcid = product.getHome_pcid();
            // Does nothing if the line is gone, for example when another screen removed it while
            // this row still shows the stepper.
            if (!dbcart.isInCart(pcid)) {
                return;
            }
            // The quantity comes from the row's text and the counter from the database, and both
            // move by the same step. A shown "2" with a stored counter "2" becomes 3 and 3 on
            // plus.
            int quantity = Integer.parseInt(holder.quantity.getText().toString()) + by;
            int counter = Integer.parseInt(dbcart.getCartItemCartCounter(pcid)) + by;
            // When the quantity reaches 0 the line is deleted and the add button returns; the
            // hidden quantity text keeps its old value.
            if (quantity > 0) {
                holder.quantity.setText(String.valueOf(quantity));
                dbcart.setCart(cartLine(product, counter), String.valueOf(quantity), counter, cartPrice(product));
            } else {
                dbcart.removeItemFromCart(pcid);
                showStepper(holder, false);
            }
            // The badge is refreshed whether the line was updated or removed.
            cartChanged();
        }

        private void showStepper(ViewHolder holder, boolean inCart) {
            holder.cartButton.setVisibility(inCart ? View.GONE : View.VISIBLE);
            holder.stepper.setVisibility(inCart ? View.VISIBLE : View.GONE);
        }

        private void cartChanged() {
            // Recounted from the database instead of adjusted, so the badge always matches the
            // stored lines.
            MainActivity.setCartCounter(dbcart.getCartCount() + "");
            // The cast needs the host activity to be MainActivity.
            Utilities.animateCartMenuIcon(getActivity(), (MainActivity) getActivity());
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /**
         * Looks up the row's views once per inflated row; stepper groups minus, quantity and plus
         * and is shown in place of cartButton.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView cover, minus, plus;
            final TextView title, priceNew, priceOld, save, cashback, capacity, cartButton, quantity;
            final View stepper;

            ViewHolder(View itemView) {
                super(itemView);
                cover = (ImageView) itemView.findViewById(R.id.home_static_child_cover_id);
                title = (TextView) itemView.findViewById(R.id.home_static_child_title_id);
                priceNew = (TextView) itemView.findViewById(R.id.home_static_child_price_new_id);
                priceOld = (TextView) itemView.findViewById(R.id.home_static_child_price_old_id);
                save = (TextView) itemView.findViewById(R.id.home_static_child_price_save_id);
                cashback = (TextView) itemView.findViewById(R.id.home_static_child_price_cashback_id);
                capacity = (TextView) itemView.findViewById(R.id.home_static_child_quantity_id);
                cartButton = (TextView) itemView.findViewById(R.id.home_static_child_cart_btn_id);
                stepper = itemView.findViewById(R.id.home_plus_minus_id);
                minus = (ImageView) itemView.findViewById(R.id.home_sub_minus_id);
                plus = (ImageView) itemView.findViewById(R.id.home_sub_plus_id);
                quantity = (TextView) itemView.findViewById(R.id.home_sub_quantity_id);
            }
        }
    }
}
