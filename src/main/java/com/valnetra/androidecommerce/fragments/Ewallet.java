/*
 * Lets the user pick a coupon wallet balance, enter how much of it to spend, and then opens the
 * NewCheckout fragment with that amount. On creation it reads the user id, name and type from
 * shared preferences and wires the views. When the network is up, it posts two requests keyed by
 * the user name: one fills the spinner with wallet balances, and the other loads reward limits and
 * then sizes the reward checkbox from the cart total held in the local database. The spinner
 * selection and the amount field both write to ewalletBalance, which the checkout click reads to
 * choose the route and the amounts passed on.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ewallet extends Fragment {
    /**
     * Spinner widget for selecting the wallet item
     */
    private Spinner coupan_wallet_spinner_;

    /**
     * TextView for pay from coupon wallet
     */
    private TextView wallet_PayFromCouponWallet_;

    /**
     * TextView for coupon wallet amount
     */
    private TextView wallet_coupan_amount_;

    /**
     * TextView for the total order amount
     */
    private TextView wallet_total_amount_;

    /**
     * EditText for the amount to pay from the coupon wallet
     */
    private EditText enter_amount_wallet_edit_;

    /**
     * TextView for wallet checkout
     */
    private TextView wallet_checkout_;

    /**
     * Row text of the latest spinner selection, set again by the selection listener.
     */
    TextView textView;

    private WalletAdapter walletAdapter;

    /**
     * Spinner items in order: the no-coupon choice, then each fetched balance (or "0.0" when there
     * is none), then "Other Payment Methods"; the adapter holds this same list.
     */
    private ArrayList<String> stringArrayList;

    private String userid, uname;

    /**
     * wallet holds the last balance read from the wallet reply and is passed on as old_wallet;
     * ewalletBalance holds the selected spinner text, replaced by the entered amount once that
     * passes the balance check; enterBalance is the trimmed amount field.
     */
    String wallet,ewalletBalance,enterBalance;

    FragmentManager fragmentManager;

    private CheckBox wallet_rewardWallet_;

    double totalValueForChecked;
    private String userType;

    /**
     * Either "yes" or "no"; it is "yes" only when the entered amount exceeded the selected balance
     * on this tap, which sends the checkout click to the warning branch instead of opening
     * checkout.
     */
    String checkFlag="no";

    private DbHandler dbHandler;
    private CheckBox check_proceed;

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ewallet_amount, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.wallet));
        fragmentManager = getFragmentManager();
        dbHandler = new DbHandler(getContext());

        /**
         * Arraylist created of String Type
         */
        stringArrayList = new ArrayList<>();
        stringArrayList.add("Proceed without coupon");
        /**
         * Getting userid and user name
         */
        userid = Utility_sharedPreferece.getStringPreferences(getActivity(), "userid");
        uname = Utility_sharedPreferece.getStringPreferences(getActivity(), "uname");

        // Read before init(view), because init uses userType to decide whether the reward checkbox
        // is shown.
        userType = Utility_sharedPreferece.getStringPreferences(getContext(),"user_type");

        /**
         * Method Call
         */
        init(view);
        // Both requests are queued only when online; otherwise the spinner stays empty and
        // setCartTotalAmount is never called.
        if (Utilities.isNetworkAvailable(getActivity())) {
            fetchWallet();
            getbandhanApi();
        } else {
            Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
        }

        /**
         * Spinner adapter; its items are set once the wallet is fetched
         */
        walletAdapter = new WalletAdapter(getActivity());
        // The adapter starts with no list, so the spinner shows nothing until the wallet reply
        // hands it stringArrayList; Volley delivers that reply on the main thread after this
        // method returns, so walletAdapter is assigned by then.
        coupan_wallet_spinner_.setAdapter(walletAdapter);

        /**
         * ItemSelectedListener
         */
        coupan_wallet_spinner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes stringArrayList directly, so the adapter must be backed by this
                // same list; the selected label or balance becomes ewalletBalance, which the
                // checkout click reads later.
                textView = (TextView) view.findViewById(R.id.spinner_item);
                textView.setText(stringArrayList.get(position));
                ewalletBalance = stringArrayList.get(position);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        /**
         * Checkout Click Listener
         */

        wallet_checkout_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validated before branching so that the balance path can reject a blank or
                // non-numeric amount; the label choices ignore the result.
                boolean amountEntered = validateForm();
                // These three label entries carry no balance, so no amount check applies to them.
                if (ewalletBalance.equalsIgnoreCase("-No Coupan-")||ewalletBalance.equalsIgnoreCase("Other Payment Methods")
                        ||ewalletBalance.equals("Proceed without coupon")) {
                    checkFlag = "no";
                }
                else {
                    enterBalance = enter_amount_wallet_edit_.getText().toString().trim();
                    checkFlag = "no";
                    // A balance needs an amount to take from it.
                    if (!amountEntered) {
                        Toast.makeText(getActivity(), "Enter the amount to take from the wallet", Toast.LENGTH_LONG).show();
                        enter_amount_wallet_edit_.requestFocus();
                        return;
                    }
                    if (!TextUtils.isEmpty(enterBalance)) {

                        // Example: with balance "25.0", entry "30" sets checkFlag to "yes" and
                        // clears the field, while entry "10" makes ewalletBalance "10", which
                        // becomes wallet_amount.
                        if (Float.parseFloat(enterBalance) > Float.parseFloat(ewalletBalance)) {
                            Toast.makeText(getActivity(), "Amount is above of wallet balance", Toast.LENGTH_LONG).show();
                            enter_amount_wallet_edit_.requestFocus();
                            enter_amount_wallet_edit_.setText("");
                            checkFlag = "yes";

                        } else {
                            enterBalance = enter_amount_wallet_edit_.getText().toString().trim();
                            if (!TextUtils.isEmpty(enterBalance)) {
                                checkFlag = "no";
                                ewalletBalance = enter_amount_wallet_edit_.getText().toString().trim();

                            }
                        }

                    }
                }

                    // Routes on ewalletBalance after the checks: the no-coupon choice opens
                    // checkout with both amounts "0", a rejected amount only warns again, and any
                    // other value opens checkout with that value as wallet_amount and the last
                    // fetched balance as old_wallet.
                    if (ewalletBalance.equals("Proceed without coupon")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("wallet_amount", "0");
                        bundle.putString("old_wallet", "0");
                        NewCheckout newCheckout = new NewCheckout();
                        newCheckout.setArguments(bundle);
                        // The transaction replaces main_fragment and is not added to the back
                        // stack.
                        fragmentManager.beginTransaction().replace(R.id.main_fragment, newCheckout).commit();
                    } else if (checkFlag.equals("yes")) {
                        Toast.makeText(getActivity(), "Amount is above of wallet balance", Toast.LENGTH_LONG).show();
                        enter_amount_wallet_edit_.requestFocus();
                        enter_amount_wallet_edit_.setText("");

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("wallet_amount", ewalletBalance.trim());
                        bundle.putString("old_wallet", wallet.trim());
                        NewCheckout newCheckout = new NewCheckout();
                        newCheckout.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.main_fragment, newCheckout).commit();
                    }

            }
        });



        // Both states reset totalValueForChecked to 0; the checkbox text itself is set by
        // setCartTotalAmount.
        wallet_rewardWallet_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        totalValueForChecked = 0;
                    }
                    else {
                        totalValueForChecked = 0;
                    }

            }
        });
        return view;
    }

    /**
     * Initialize of all components
     */
    private void init(View view) {
        check_proceed=(CheckBox)view.findViewById(R.id.check_proceed);
        coupan_wallet_spinner_ = (Spinner) view.findViewById(R.id.coupan_wallet_spinner_id);
        wallet_PayFromCouponWallet_ = (TextView) view.findViewById(R.id.wallet_PayFromCouponWallet_id);
        wallet_coupan_amount_ = (TextView) view.findViewById(R.id.wallet_coupan_amount_id);
        wallet_total_amount_ = (TextView) view.findViewById(R.id.wallet_total_amount_id);
        enter_amount_wallet_edit_ = (EditText) view.findViewById(R.id.enter_amount_wallet_edit_id);
        wallet_checkout_ = (TextView) view.findViewById(R.id.wallet_checkout_id);
        wallet_rewardWallet_=(CheckBox)view.findViewById(R.id.wallet_rewardWallet_id);

        // Only the "bandhan" user type, matched case-insensitively, sees the reward checkbox;
        // setCartTotalAmount may still hide it later.
        if (userType.equalsIgnoreCase("bandhan")){
            wallet_rewardWallet_.setVisibility(View.VISIBLE);
        }else{
            wallet_rewardWallet_.setVisibility(View.GONE);
        }

//to default

        ewalletBalance = "Proceed without coupon";


        // Tapping the checkbox, checked or not, restores the no-coupon choice, so the next
        // checkout opens with zero amounts whatever the spinner shows, until another spinner
        // selection overwrites it.
        check_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ewalletBalance = "Proceed without coupon";
            }
        });
    }

    /**
     * Called from the reward-limit reply with the cart total from the local database, after
     * charges and remarks are filled; amount, remarks and charges must parse as numbers, or
     * parseFloat throws.
     */
    public void setCartTotalAmount(String amount) {
        wallet_total_amount_.setText("Total Order Amount KWD. " + amount);
        // The reward equals amount × remarks / 100. For example, amount 50 and remarks 2 give 1.0,
        // which is shown only while it stays below charges; otherwise the checkbox is hidden. A
        // reply with no limit leaves remarks unset, and no reward is offered.
        if (remarks == null) {
            wallet_rewardWallet_.setVisibility(View.GONE);
            return;
        }
        double rewardPoint = Float.parseFloat(amount) * Float.parseFloat(remarks);
        rewardPoint = rewardPoint / 100;
        if (rewardPoint < Float.parseFloat(charges)) {
            wallet_rewardWallet_.setText("You Can Use KWD." + String.valueOf(rewardPoint) + " From Reward Wallet");
        } else {
            wallet_rewardWallet_.setVisibility(View.GONE);
        }
    }

    /**
     * Fetching all wallet details
     */
    private void fetchWallet() {

        // Posts uname as a form field; the reply's "responce" flag must be true for any balance to
        // be added.
        String url_chkCoupanBalance = "https://shop.example/admin/groceryapi/api/check_coupan_wallet";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_chkCoupanBalance, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean resultStatus = jsonObject.getBoolean("responce");
                    if (resultStatus) {
                        JSONArray jsonArray = jsonObject.getJSONArray("wallet");
                        // An empty wallet array still yields a numeric entry, "0.0", so the
                        // spinner offers a zero balance and wallet is set.
                        if (jsonArray.length() == 0) {
                            stringArrayList.add("0.0");
                            wallet = "0.0";
                        } else {
                            // Each element adds its coupon_wallet string; wallet ends as the last
                            // one, which checkout sends as old_wallet.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                wallet = jsonObject1.getString("coupon_wallet");

                                stringArrayList.add(wallet);
                            }
                        }
                        stringArrayList.add("Other Payment Methods");

                        // Passes the same list reference, so after the refresh the spinner shows
                        // every entry added above.
                        walletAdapter.addSpinnerItem(stringArrayList);
                        walletAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, which also leaves the spinner empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("uname", uname);
                return parameters;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Spinner wallet adapter
     */
    public class WalletAdapter extends BaseAdapter {

        /**
         * Items shown in the spinner
         */

        ArrayList<String> stringArrayList;

        LayoutInflater inflater;

       public WalletAdapter(Context applicationContext) {
            inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public int getCount() {
            // Zero until addSpinnerItem is called, so the spinner can be bound before the reply
            // arrives.
            return stringArrayList == null ? 0 : stringArrayList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Setting Items for adapter
         *
         * @param stringArrayList
         */

        private void addSpinnerItem(ArrayList<String> stringArrayList) {
            this.stringArrayList = stringArrayList;
        }

        /**
         * Inflates a new row on each call rather than reusing the given view.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            /**
             * setting view
             */
            view = inflater.inflate(R.layout.spinner_row, null);
            TextView textView = (TextView) view.findViewById(R.id.spinner_item);
            textView.setText(stringArrayList.get(i));
            return view;
        }
    }

    /**
     * Reward wallet limit data
     */
    private String optid, option_title, option_descr, charges, remarks, recstatus, created_date;

    /**
     * Loads the reward limit and then sizes the reward offer; it runs alongside fetchWallet, and
     * the two replies may arrive in either order because neither reads the other's fields.
     */
    private void getbandhanApi() {

        String rewardWalletLimit = "https://shop.example/admin/groceryapi/api/reward_wallet_limit";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, rewardWalletLimit, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean responsee = jsonObject.getBoolean("responce");
                    if (responsee) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Each element overwrites the same fields, so only the last element's
                        // charges and remarks count; an empty array leaves remarks null, and the
                        // checkbox is then hidden.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            optid = jsonObject1.getString("optid");
                            option_title = jsonObject1.getString("option_title");
                            option_descr = jsonObject1.getString("option_descr");
                            charges = jsonObject1.getString("charges");
                            remarks = jsonObject1.getString("remarks");
                            recstatus = jsonObject1.getString("recstatus");
                            created_date = jsonObject1.getString("created_date");
                        }
                        // Runs only when "responce" is true; otherwise the checkbox keeps the
                        // visibility set in init.
                        setCartTotalAmount(dbHandler.getCarttotalAmount());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("uname", uname);
                return parameters;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Validate form
     */
    private boolean validateForm() {
        // Returns false when the amount field is blank or whitespace only, or holds no number
        // (a lone decimal point).
        if (TextUtils.isEmpty(enter_amount_wallet_edit_.getText().toString().trim())) {
            return false;
        }
        try {
            Float.parseFloat(enter_amount_wallet_edit_.getText().toString().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

}
