/*
 * Builds a checkout step with two spinners, one for delivery methods and one for payment methods,
 * each filled from its own GET request on the shared Volley queue. Both replies are parsed the
 * same way: the "responce" flag gates reading the "product" array, each entry becomes a
 * DeliveryOptionModel, and the list is handed to that spinner's CheckoutSpinnerAdapter. The
 * fragment and each adapter hold the same list object, so a position reported by a spinner indexes
 * straight into the fragment's list. The selection listeners store the chosen method ids in two
 * package-visible fields.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.DeliveryOptionModel;
import com.valnetra.androidecommerce.utils.MySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOption extends Fragment {
    /**
     * Filled by fetchDeliveryOption and held by reference in checkoutSpinnerAdapter, so spinner
     * positions match indices here.
     */
    private List<DeliveryOptionModel> mDeliveryOptionList = new ArrayList<>();
    /**
     * Payment entries reuse DeliveryOptionModel because the payment endpoint returns the same
     * eight fields as the delivery one.
     */
    private List<DeliveryOptionModel> mPaymentOptionList = new ArrayList<>();
    private Spinner spinnerDeliverOptions;
    private Spinner spinnerPaymentOptions;

    private CheckoutSpinnerAdapter checkoutSpinnerAdapter;
    private CheckoutSpinnerAdapter paymentSpinnerAdapter;
    /**
     * Method ids of the current selections; package-visible and null until the matching spinner
     * reports a selection.
     */
    String chosenDelivery, chosenPayment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkout_delivery_option, container, false);

        spinnerDeliverOptions = (Spinner) view.findViewById(R.id.spinner_delivery_option);
        spinnerPaymentOptions = (Spinner) view.findViewById(R.id.spinner_payment_option);

        // Each adapter starts with no list, so getCount returns 0 and both spinners stay empty
        // until their reply is parsed.
        checkoutSpinnerAdapter = new CheckoutSpinnerAdapter(getContext());
        spinnerDeliverOptions.setAdapter(checkoutSpinnerAdapter);

        paymentSpinnerAdapter = new CheckoutSpinnerAdapter(getContext());
        spinnerPaymentOptions.setAdapter(paymentSpinnerAdapter);

        //fetch data
        fetchDeliveryOption();
        // Both requests are only queued here and run asynchronously; their replies can arrive in
        // either order, and each fills only its own spinner.
        fetchPaymentOption();

        // Each selection listener keeps the chosen option's id, which NewCheckout sends with the
        // order.
        spinnerDeliverOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This lookup is valid because addSpinnerItem stores this same list, so the
                // adapter's rows and mDeliveryOptionList share indices.
                chosenDelivery = mDeliveryOptionList.get(position).getMethodid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPaymentOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same shared-list lookup as the delivery listener, against mPaymentOptionList.
                chosenPayment = mPaymentOptionList.get(position).getMethodid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Works like fetchDeliveryOption except for the endpoint, the target list and the adapter it
     * updates.
     */
    private void fetchPaymentOption() {
        StringRequest paymentRequest = new StringRequest(Request.Method.GET, "https://grocery.example/admin/groceryapi/api/payment_option", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject baseObject = new JSONObject(response);
                    // When the flag is false, nothing is changed, so the spinner keeps whatever it
                    // showed before.
                    boolean responce = baseObject.getBoolean("responce");
                    if (responce) {
                        //get baseobject data - product
                        JSONArray optionArray = baseObject.getJSONArray("product");
                        // Cleared before refilling so a repeated reply replaces the options
                        // instead of appending duplicates.
                        mPaymentOptionList.clear();
                        for (int i=0; i<optionArray.length(); i++) {
                            JSONObject optionObj = optionArray.getJSONObject(i);
                            // Every key is required: a missing one throws JSONException, which
                            // ends the loop and skips the adapter update below.
                            String methodId = optionObj.getString("methodid");
                            String method = optionObj.getString("method");
                            String methodDescription = optionObj.getString("method_descr");
                            String charges = optionObj.getString("charges");
                            String remarks = optionObj.getString("remarks");
                            String recStatus = optionObj.getString("recstatus");
                            String createdDate = optionObj.getString("created_date");
                            String payType = optionObj.getString("pay_type");
                            mPaymentOptionList.add(new DeliveryOptionModel(methodId, method, methodDescription, charges, remarks, recStatus, createdDate, payType));
                        }

                        //add data to spinner Adapter
                        paymentSpinnerAdapter.addSpinnerItem(mPaymentOptionList);
                        paymentSpinnerAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged; the spinner keeps its previous contents.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Volley runs the response listener later on the main thread, after onCreateView has
        // returned, so the adapter can be updated directly there.
        MySingleton.getInstance(getContext()).addToRequestQueue(paymentRequest);
    }

    //delivery option data feed via network calls
    private void fetchDeliveryOption() {
        // The delivery endpoint's reply has the same shape as the payment one: a "responce" flag
        // plus a "product" array.
        StringRequest deliveryRequest = new StringRequest(Request.Method.GET, "https://grocery.example/admin/groceryapi/api/delivery_option", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //parsing json array data
                try {
                    JSONObject baseObject = new JSONObject(response);
                    boolean responce = baseObject.getBoolean("responce");
                    if (responce) {
                        //get baseobject data - product
                        JSONArray optionArray = baseObject.getJSONArray("product");
                        // The list is emptied first, so a view built again on this instance
                        // shows every option once.
                        mDeliveryOptionList.clear();
                        // For example, a "product" array of three entries yields three
                        // DeliveryOptionModel objects at positions 0 to 2, matching the spinner
                        // rows.
                        for (int i=0; i<optionArray.length(); i++) {
                            JSONObject optionObj = optionArray.getJSONObject(i);
                            String methodId = optionObj.getString("methodid");
                            String method = optionObj.getString("method");
                            String methodDescription = optionObj.getString("method_descr");
                            String charges = optionObj.getString("charges");
                            String remarks = optionObj.getString("remarks");
                            String recStatus = optionObj.getString("recstatus");
                            String createdDate = optionObj.getString("created_date");
                            String payType = optionObj.getString("pay_type");
                            mDeliveryOptionList.add(new DeliveryOptionModel(methodId, method, methodDescription, charges, remarks, recStatus, createdDate, payType));
                        }
                        
                        //add data to spinner Adapter
                        checkoutSpinnerAdapter.addSpinnerItem(mDeliveryOptionList);
                        checkoutSpinnerAdapter.notifyDataSetChanged();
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
        //add the request to the shared request queue
        MySingleton.getInstance(getContext()).addToRequestQueue(deliveryRequest);
    }

    //spinner Adapter -- Custom
    public class CheckoutSpinnerAdapter extends BaseAdapter {
        /**
         * Created from the fragment's context in the constructor and reused for every row.
         */
        LayoutInflater inflater;
        /**
         * Null until addSpinnerItem runs; getCount treats null as zero rows.
         */
        List<DeliveryOptionModel> deliveryOptionList;

        public CheckoutSpinnerAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }
         // add my spinner items
        private void addSpinnerItem(List<DeliveryOptionModel> mSpinnerItems) {
            // Stores the caller's list reference, so later clears and adds on that list show
            // through this adapter after a notify.
            this.deliveryOptionList = mSpinnerItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The null check lets the spinner be drawn before the network reply arrives.
            return deliveryOptionList == null ? 0 : deliveryOptionList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and shows only the method name of the option.
            convertView = inflater.inflate(R.layout.spinner_row, null);
            TextView spinnerTextLabel = (TextView) convertView.findViewById(R.id.spinner_item);
            // position stays below getCount, so it is within the list's bounds.
            spinnerTextLabel.setText(deliveryOptionList.get(position).getMethod());
            return convertView;
        }
    }
}
