/*
 * Reads the order id from its arguments, shows the bill layout with a progress bar and an empty
 * item list, and posts the id to the bill endpoint through the shared Volley queue. When the JSON
 * answer arrives, the progress bar is hidden and the header TextViews are filled through formatted
 * string resources. Each item becomes a three-string row in mItemList, which the inner BillAdapter
 * reads by position. A refusal or a network failure shows a toast instead, and the header keeps
 * the layout's text.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.utils.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bill of one order, whose id User_Orders hands on as the "orderid" argument: invoice number,
 * date, name, delivery address, payment method, the items with quantity and price, and the total.
 */
public class BillFragment extends Fragment {

    /**
     * Header fields, each filled once from the response's "bill" object.
     */
    private TextView invoice, date, name, address, payment, total;
    private ProgressBar progressBar;
    private BillAdapter billAdapter;
    /**
     * Each entry is {name with capacity, qty, price}; the fragment appends to it after the
     * response and BillAdapter reads it.
     */
    private List<String[]> mItemList = new ArrayList<>();

    /**
     * The framework recreates fragments through this constructor, so the order id travels in the
     * arguments, not as a parameter.
     */
    public BillFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bill, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.bill_title));
        invoice = (TextView) v.findViewById(R.id.bill_invoice);
        date = (TextView) v.findViewById(R.id.bill_date);
        name = (TextView) v.findViewById(R.id.bill_name);
        address = (TextView) v.findViewById(R.id.bill_address);
        payment = (TextView) v.findViewById(R.id.bill_payment);
        total = (TextView) v.findViewById(R.id.bill_total);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.bill_items_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        billAdapter = new BillAdapter(getContext());
        recyclerView.setAdapter(billAdapter);
        // Precondition: the caller must set arguments holding "orderid" before the view is
        // created.
        fetchBill(getArguments().getString("orderid"));
        return v;
    }

    /**
     * Posts orderid to the order_bill endpoint; fills the header from "bill" and the rows from
     * "items" [pname, capacity, qty, price].
     */
    private void fetchBill(final String orderId) {
        String URL = "https://grocery-shop.example/admin/groceryapi/api/order_bill";
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so the spinner stops whether the answer is a bill, a
                // refusal or unparsable.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On refusal the server's message is shown and the header and list stay empty.
                    if (!jsonObject.getBoolean("responce")) {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject bill = jsonObject.getJSONObject("bill");
                    invoice.setText(getString(R.string.bill_invoice, bill.getString("invono")));
                    date.setText(getString(R.string.bill_date, bill.getString("created_date")));
                    name.setText(bill.getString("fname"));
                    // Address and pincode fill the two placeholders of the bill_address format.
                    address.setText(getString(R.string.bill_address, bill.getString("address"), bill.getString("pincode")));
                    payment.setText(getString(R.string.bill_payment, bill.getString("paidmethod"), bill.getString("method")));
                    total.setText(getString(R.string.bill_total, bill.getString("total")));
                    JSONArray items = jsonObject.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // Name and capacity are joined with a space: pname "Rice" and capacity
                        // "5kg" give "Rice 5kg". qty and price stay as the server's strings and
                        // are formatted at bind time.
                        mItemList.add(new String[]{item.getString("pname") + " " + item.getString("capacity"),
                                item.getString("qty"), item.getString("price")});
                    }
                    // One refresh after all rows are added, so the list draws once.
                    billAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Only logged; any header text set before the missing key stays on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hidden here too, so the spinner never outlives a failed request.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.bill_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sent as the form parameter of the POST.
                params.put("orderid", orderId);
                return params;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * The bill's rows: each item's name with its size, its quantity and its price.
     */
    class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {
        /**
         * Used only to inflate the row layout.
         */
        private Context context;

        BillAdapter(Context context) {
            this.context = context;
        }

        @Override
        public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BillViewHolder(LayoutInflater.from(context).inflate(R.layout.bill_item_row, parent, false));
        }

        @Override
        public void onBindViewHolder(BillViewHolder holder, int position) {
            // Reads by position: 0 is the name, 1 the quantity, 2 the price.
            String[] item = mItemList.get(position);
            holder.itemName.setText(item[0]);
            // getString here is the enclosing fragment's; it puts the raw quantity and price into
            // the bill_item_qty and bill_item_price formats.
            holder.itemQty.setText(getString(R.string.bill_item_qty, item[1]));
            holder.itemPrice.setText(getString(R.string.bill_item_price, item[2]));
        }

        @Override
        public int getItemCount() {
            // Zero until the response has been parsed, so the list starts empty.
            return mItemList.size();
        }

        /**
         * Looks up the three row views once per inflated row, not on every bind.
         */
        class BillViewHolder extends RecyclerView.ViewHolder {
            private TextView itemName, itemQty, itemPrice;

            BillViewHolder(View itemView) {
                super(itemView);
                itemName = (TextView) itemView.findViewById(R.id.bill_item_name);
                itemQty = (TextView) itemView.findViewById(R.id.bill_item_qty);
                itemPrice = (TextView) itemView.findViewById(R.id.bill_item_price);
            }
        }
    }
}
