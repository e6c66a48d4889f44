/*
 * Shows the checkout screen and places the order. When the view is created, it puts the address
 * and option fragments into their containers, reads the cart total from the local database and the
 * wallet amount from the arguments, and shows both with their difference. A tap on the button
 * builds the cart lines and posts them with the user id, the wallet amount and the options chosen
 * in deliveryOption. On a positive reply it empties the local cart, resets the toolbar counter and
 * replaces the main fragment with the orders list. A negative reply shows only its message, and a
 * network error shows a fixed toast.
 */
package com.valnetra.androidecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The checkout screen: the delivery addresses (DeliveryAddress) and the delivery and payment
 * options (DeliveryOption) in its own child fragments, the summary of the cart total, the wallet
 * amount Ewallet hands on in "wallet_amount" and the amount left to pay, and the place-order
 * button, which opens User_Orders once the order is placed.
 */
public class NewCheckout extends Fragment {
    private TextView checkout_cart_total_, checkout_wallet_amount_, checkout_to_pay_;
    private Button checkout_place_order_;
    /**
     * Kept so placeOrder can read the delivery and payment choices the user made inside the child
     * fragment.
     */
    private DeliveryOption deliveryOption;
    private DbHandler dbHandler;
    private String userid;
    /**
     * Set once in onCreateView and sent unchanged with the order, so what is posted matches what
     * the summary showed.
     */
    private double walletAmount;
    FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_checkout, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.checkout_title));
        // The parent's manager, held for the reply callback, which swaps the whole main fragment
        // rather than a child container.
        fragmentManager = getFragmentManager();
        dbHandler = new DbHandler(getContext());
        userid = Utility_sharedPreferece.getStringPreferences(getActivity(), "userid");
        checkout_cart_total_ = (TextView) view.findViewById(R.id.checkout_cart_total_id);
        checkout_wallet_amount_ = (TextView) view.findViewById(R.id.checkout_wallet_amount_id);
        checkout_to_pay_ = (TextView) view.findViewById(R.id.checkout_to_pay_id);
        checkout_place_order_ = (Button) view.findViewById(R.id.checkout_place_order_id);

        // One instance is both added here and kept in the field, so the choices placeOrder reads
        // are the ones made on screen.
        deliveryOption = new DeliveryOption();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.checkout_address_container, new DeliveryAddress())
                .replace(R.id.checkout_option_container, deliveryOption)
                .commit();

        walletAmount = walletAmount(getArguments());
        double cartTotal = Double.parseDouble(dbHandler.getCarttotalAmount());
        // Prints up to three decimals with no trailing zeros: 120.5 shows as 120.5, and 99.0 shows
        // as 99.
        DecimalFormat format = new DecimalFormat("##.###");
        checkout_cart_total_.setText(getString(R.string.checkout_cart_total, format.format(cartTotal)));
        checkout_wallet_amount_.setText(getString(R.string.checkout_wallet_amount, format.format(walletAmount)));
        // For a cart total of 250 and a wallet amount of 40.5, this shows 209.5.
        checkout_to_pay_.setText(getString(R.string.checkout_to_pay, format.format(cartTotal - walletAmount)));

        checkout_place_order_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
        return view;
    }

    /**
     * The amount to take from the coupon wallet. Ewallet may hand on a label such as "Other
     * Payment Methods" instead of a number, and User_Address opens this screen with no arguments:
     * both count as 0.
     */
    private static double walletAmount(Bundle arguments) {
        // For example, " 12.50 " is trimmed and parsed to 12.5, and the "0" default covers
        // arguments without the key.
        if (arguments == null) {
            return 0;
        }
        try {
            return Double.parseDouble(arguments.getString("wallet_amount", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The cart's lines as the order endpoint takes them: pcid, pid, qty and the price of one.
     * cart_pprice holds the line's total, so the price of one is that total over the quantity.
     */
    private String cartLines() throws JSONException {
        JSONArray lines = new JSONArray();
        for (HashMap<String, String> item : dbHandler.getCartAll()) {
            JSONObject line = new JSONObject();
            line.put("pcid", item.get("pcid"));
            line.put("pid", item.get("pid"));
            line.put("qty", item.get("qty"));
            // A line of quantity 3 at a stored total of 45 is sent with a price of 15.0, the float
            // quotient in its string form.
            line.put("price", "" + Float.parseFloat(item.get("cart_pprice")) / Float.parseFloat(item.get("qty")));
            lines.put(line);
        }
        return lines.toString();
    }

    private void placeOrder() {
        // Built before the request, so a JSON failure drops the tap without sending anything.
        final String cart;
        try {
            cart = cartLines();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/place_order", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // Cart, counter and screen change only when the reply's responce flag is true;
                    // otherwise the message toast is all the user sees.
                    if (jsonObject.getBoolean("responce")) {
                        dbHandler.clearCart();
                        MainActivity.setCartCounter("0");
                        fragmentManager.beginTransaction().replace(R.id.main_fragment, new User_Orders()).commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the delivery and payment
                // options are read then, not when the request object was made.
                Map<String, String> params = new HashMap<>();
                params.put("userid", userid);
                params.put("wallet_amount", "" + walletAmount);
                params.put("delivery_option", "" + deliveryOption.chosenDelivery);
                params.put("payment_option", "" + deliveryOption.chosenPayment);
                params.put("cart", cart);
                return params;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }
}
