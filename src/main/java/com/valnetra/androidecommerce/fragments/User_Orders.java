/*
 * Shows the signed-in user's past orders in a scrolling list, and each row can open a bill screen.
 * onCreateView reads the stored user id, attaches the inner OrderAdapter to a RecyclerView and
 * calls fetchOrder. fetchOrder posts that id through the shared Volley queue and parses the JSON
 * reply into OrderModel objects. Once addOrderList runs, the fragment's mOrderList and the
 * adapter's list are the same object, so clearing or filling one changes what the adapter shows.
 * The progress bar and the empty-list text change only inside the network callbacks.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.OrderModel;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_Orders extends Fragment {

    /**
     * Read from shared preferences under the key "userid" in onCreateView, and sent as the only
     * form field of the request.
     */
    private String userId;
    private TextView no_order_text;
    private ImageView printer_icon_;
    /**
     * Replaced each time a printer icon is clicked, and holds the BillFragment that was opened
     * last.
     */
    Fragment fragment;
    /**
     * Set in onCreateView before the adapter is attached, so it is ready by the time any row's
     * click handler runs.
     */
    FragmentManager fragmentManager;

    private SwipeRefreshLayout order_swipe_;
    private OrderAdapter orderAdapter;
    private ProgressBar progressBar;
    /**
     * Filled by fetchOrder in server order and handed to the adapter by reference, not copied.
     */
    private List<OrderModel> mOrderList = new ArrayList<>();

    public User_Orders() {
        // Required empty public constructor
    }

    @SuppressWarnings("FieldCanBeLocal")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.user_orders, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.order));
        userId = Utility_sharedPreferece.getStringPreferences(getActivity(), "userid");
        fragmentManager = getFragmentManager();
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.user_order_recycler_view);
        order_swipe_ = (SwipeRefreshLayout) v.findViewById(R.id.order_swipe_id);
        no_order_text = (TextView) v.findViewById(R.id.no_order_text);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderAdapter(getContext());
        recyclerView.setAdapter(orderAdapter);
        // The request only queues here. Volley delivers the reply later on the main thread, and
        // that reply fills the adapter.
        fetchOrder(userId);
        order_swipe_.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh redraws rows from the list already held and hides the spinner
                // at once, without sending a new request.
                orderAdapter.notifyDataSetChanged();
                order_swipe_.setRefreshing(false);
            }
        });
        return v;
    }

    private void fetchOrder(final String user_id) {
        // Emptied before each request so a repeated call does not append duplicates. Because the
        // adapter may hold this same list, its contents go too.
        mOrderList.clear();
        String URL = "https://grocery-shop.example/admin/groceryapi/api/my_order";
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The success flag is read from the key "responce". If that key is missing,
                    // JSONException is thrown before the next line runs, so the progress bar stays
                    // visible.
                    boolean result = jsonObject.getBoolean("responce");
                    progressBar.setVisibility(View.INVISIBLE);
                    // When the flag is false, only the progress bar changes, so neither rows nor
                    // the empty text appear.
                    if (result) {
                        JSONArray jsonArray = jsonObject.getJSONArray("userdata");
                        // An empty array shows the no-orders text instead of rows.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every field is read with getString, so a single missing key
                                // throws and skips the adapter update below.
                                JSONObject object = jsonArray.getJSONObject(i);
                                String userid = object.getString("userid");
                                String invono = object.getString("invono");
                                String recstatus = object.getString("recstatus");
                                String pincode = object.getString("pincode");
                                String created_date = object.getString("created_date");
                                String total = object.getString("total");
                                String orderid = object.getString("orderid");
                                String descr = object.getString("descr");
                                String deliveryaddr = object.getString("deliveryaddr");
                                String address = object.getString("address");
                                String fname = object.getString("fname");
                                String phone = object.getString("phone");
                                String paidmethod = object.getString("paidmethod");
                                String method = object.getString("method");
                                // The arguments follow OrderModel's parameter order and are all
                                // strings. Values such as total and date are kept exactly as the
                                // server sent them.
                                OrderModel model = new OrderModel(userid, invono, recstatus, pincode, created_date, total, orderid,
                                        descr, deliveryaddr, address, fname, phone, paidmethod, method);
                                mOrderList.add(model);
                            }
                            no_order_text.setVisibility(View.INVISIBLE);
                            // Passes the list reference. notifyDataSetChanged then makes
                            // getItemCount read the new size.
                            orderAdapter.addOrderList(mOrderList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            no_order_text.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (JSONException e) {
                    // A parse error is only printed, and the screen keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error hides the spinner and shows the empty text, which
                // looks the same as an account with no orders.
                progressBar.setVisibility(View.INVISIBLE);
                no_order_text.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userid", user_id);
                return params;
            }
        };
        // Queued on the app-wide request queue held by MySingleton, and the call returns
        // immediately.
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
        private List<OrderModel> orderList;
        private Context context;

        public OrderAdapter(Context applicationContext) {
            context = applicationContext;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            View mView = mInflater.inflate(R.layout.user_orders_row, parent, false);
            return new OrderViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            // position indexes orderList directly, and once it is set that list is the fragment's
            // mOrderList.
            final OrderModel model = orderList.get(position);
            holder.orderName.setText(model.getFname());
            holder.orderPhoneNumber.setText("Phone No : " + model.getPhone());
            holder.orderMethod.setText(model.getMethod());
            holder.orderTotalAmount.setText("Total Price : KWD." + model.getTotal());
            holder.orderDate.setText(model.getCreated_date());
            holder.orderId.setText(model.getOrderid());
            // Address and pincode are joined with no separator. For example, "Main St" and "12345"
            // display as "Main St12345".
            holder.orderAddress.setText(model.getAddress() + model.getPincode());
            // Cleared on every bind so a recycled row never shows old invoice text. invono itself
            // is never displayed.
            holder.invoic_number_.setText("");

            String cash = model.getDescr();
            // Both "NIL" in any letter case and the exact text "null" hide the cash-back view.
            // Rows are recycled, so the view is shown again first for an order that has one.
            holder.orderCashBack.setVisibility(View.VISIBLE);
            if (cash.equalsIgnoreCase("NIL")) {
                holder.orderCashBack.setVisibility(View.GONE);

            } else if (cash.equals("null")) {
                holder.orderCashBack.setVisibility(View.GONE);
            } else {
                holder.orderCashBack.setText(cash);
            }

            // Status codes: "0" is Pending with a red background, "1" is In Process with the row
            // layout's orange, "2" is Completed with a green background. Any other code leaves the
            // recycled view's previous text.
            if (model.getRecstatus().equals("0")) {
                holder.orderStatus.setText("Pending");
                holder.orderStatus.setBackground(getResources().getDrawable(R.drawable.red_price_background));
            } else if (model.getRecstatus().equals("1")) {
                holder.orderStatus.setText("In Process");
                holder.orderStatus.setBackgroundColor(0xFFF57C00);
            } else if (model.getRecstatus().equals("2")) {
                holder.orderStatus.setText("Completed");
                holder.orderStatus.setBackground(getResources().getDrawable(R.drawable.green_price_background));

            }

            // A new listener is set on every bind, so a click uses the model for the row's current
            // contents, not whatever the recycled view held before.
            holder.printer_icon_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens BillFragment with the clicked order's id as its "orderid" argument.
                    // Adding to the back stack lets Back return to this list.
                    fragment = new BillFragment();
                    fragment.setArguments(new Bundle());
                    fragment.getArguments().putString("orderid", model.getOrderid());
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_fragment, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(getString(R.string.actionHome))
                            .commit();
                }
            });

        }


        @Override
        public int getItemCount() {
            // orderList stays null until addOrderList runs, so the list shows no rows before the
            // first successful reply.
            return orderList == null ? 0 : orderList.size();
        }

        void addOrderList(List<OrderModel> mOrderList) {
            // Stores the caller's list itself. Later changes to that list appear here after a
            // notify call.
            orderList = mOrderList;
        }


        /**
         * Looks up each row's child views once, when the row is inflated, so binding only sets
         * text, visibility and listeners.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            private TextView orderName;
            private TextView orderPhoneNumber;
            private TextView orderStatus;
            private TextView orderId;
            private TextView orderAddress;
            private TextView orderDate;
            private TextView orderMethod;
            private TextView orderTotalAmount;
            private TextView orderCashBack;
            private LinearLayout orderView;
            private ImageView printer_icon_;
            private TextView invoic_number_;


            OrderViewHolder(View itemView) {
                super(itemView);
                orderName = (TextView) itemView.findViewById(R.id.order_name);
                orderPhoneNumber = (TextView) itemView.findViewById(R.id.order_phone_number);
                orderStatus = (TextView) itemView.findViewById(R.id.order_status);
                orderId = (TextView) itemView.findViewById(R.id.order_id);
                orderAddress = (TextView) itemView.findViewById(R.id.order_address);
                orderDate = (TextView) itemView.findViewById(R.id.order_date);
                orderMethod = (TextView) itemView.findViewById(R.id.order_method);
                orderTotalAmount = (TextView) itemView.findViewById(R.id.order_total_amount);
                orderCashBack = (TextView) itemView.findViewById(R.id.order_cash_back);
                orderView = (LinearLayout) itemView.findViewById(R.id.order_view);
                printer_icon_ = (ImageView) itemView.findViewById(R.id.printer_icon_id);
                invoic_number_ = (TextView) itemView.findViewById(R.id.invoic_number_id);

            }
        }
    }

}
