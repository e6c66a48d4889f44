/*
 * Lists the stored user's saved delivery addresses and offers a button to add a new one.
 * onCreateView sets up the RecyclerView with the inner ViewAddressAdapter, starts fetchAddresses
 * and wires the add button. fetchAddresses posts the userid, parses each returned address into
 * mAddressList, and hands that same list to the adapter. When addresses exist, the add button and
 * the empty message are hidden; when the array is empty, both are shown. Tapping the button puts a
 * User_Address fragment, with "add_address" set to "checkout", into the main_fragment container.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.AddressModel;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryAddress extends Fragment {
    private String userid;
    private TextView no_address_text;
    /**
     * After addAddressList, the adapter holds this same list object, so clearing it here also
     * empties the adapter.
     */
    private List<AddressModel> mAddressList = new ArrayList<>();
    private ViewAddressAdapter adapter;
    private FloatingActionButton addAddressFab;
    FragmentManager fragmentManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkout_delivery_address, container, false);
        userid = Utility_sharedPreferece.getStringPreferences(getActivity(), "userid");
        fragmentManager = getFragmentManager();
        RecyclerView address_recycler_view = view.findViewById(R.id.checkout_address_recycler_view);
        no_address_text = view.findViewById(R.id.no_address_text);
        addAddressFab = view.findViewById(R.id.add_address_fab);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        address_recycler_view.setLayoutManager(linearLayoutManager);
        // Dividers follow the layout manager's orientation, which is vertical by default.
        address_recycler_view.addItemDecoration(new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation()));
        // The adapter starts with no list, and getItemCount reports 0 until fetchAddresses
        // supplies one.
        adapter = new ViewAddressAdapter(getContext());
        address_recycler_view.setAdapter(adapter);
        fetchAddresses(userid);
        addAddressFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "add_address" argument tells User_Address that it was opened from this
                // checkout screen.
                Bundle bundle = new Bundle();
                bundle.putString("add_address", "checkout");
                User_Address userAddress = new User_Address();
                userAddress.setArguments(bundle);
                // The address form replaces whatever fragment currently fills the main_fragment
                // container.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, userAddress).commit();
            }
        });
        return view;
    }

    private void fetchAddresses(final String userid) {
        // Clearing and notifying before a refetch stops the adapter from showing old rows next to
        // the new ones.
        if (mAddressList.size() > 0) {
            this.mAddressList.clear();
            adapter.notifyDataSetChanged();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/admin/groceryapi/api/user_addressbyid",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("responce");
                            if (status) {
                                JSONArray mArray = jsonObject.getJSONArray("address");
                                // A reply with a true flag but an empty array is the only case
                                // that shows the add button and empty message.
                                if (mArray.length() > 0) {
                                    for (int i = 0; i < mArray.length(); i++) {
                                        JSONObject mObject = mArray.getJSONObject(i);
                                        String uaddrid = mObject.getString("uaddrid");
                                        String user_id = mObject.getString("userid");
                                        String fname = mObject.getString("fname");
                                        String phone = mObject.getString("phone");
                                        String state_id = mObject.getString("state_id");
                                        String city_id = mObject.getString("city_id");
                                        String district = mObject.getString("district");
                                        String address = mObject.getString("address");
                                        String landmark = mObject.getString("landmark");
                                        String addrtype = mObject.getString("addrtype");
                                        String descr = mObject.getString("descr");
                                        String pincode = mObject.getString("pincode");
                                        String recstatus = mObject.getString("recstatus");
                                        String createdDate = mObject.getString("created_date");
                                        // The fourteen fields are passed in the order
                                        // AddressModel's constructor takes them.
                                        mAddressList.add(new AddressModel(uaddrid, user_id, fname, phone, state_id, city_id, district, address, landmark, addrtype, descr, pincode, recstatus, createdDate));
                                    }
                                    // INVISIBLE hides the button and message but keeps their space
                                    // in the layout.
                                    addAddressFab.setVisibility(View.INVISIBLE);
                                    no_address_text.setVisibility(View.INVISIBLE);
                                    // The adapter receives the list object itself, not a copy, and
                                    // it does not notify on its own, so the next line is needed.
                                    adapter.addAddressList(mAddressList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    addAddressFab.setVisibility(View.VISIBLE);
                                    no_address_text.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are ignored, so the screen keeps its starting state.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as form fields of the POST body.
                Map<String, String> param = new HashMap<>();
                param.put("userid", userid);
                return param;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * An inner class, so each adapter belongs to one DeliveryAddress instance.
     */
    class ViewAddressAdapter extends RecyclerView.Adapter<ViewAddressAdapter.AddressViewHolder> {

        private Context context;
        /**
         * Stays null until addAddressList is called.
         */
        private List<AddressModel> addressList;

        ViewAddressAdapter(Context context) {
            this.context = context;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it twice.
            View view = LayoutInflater.from(context).inflate(R.layout.checkout_address_row, parent, false);
            return new AddressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            AddressModel addressModel = addressList.get(position);
            holder.address_user_name.setText(addressModel.getFname());
            holder.address_phone_number.setText(addressModel.getPhone());
            // The view named address_state shows the street address field.
            holder.address_state.setText(addressModel.getAddress());
            // District and pincode are joined by one space; district "Central" with pincode
            // "110001" shows "Central 110001".
            holder.address_district.setText(addressModel.getDistrict() + " " + addressModel.getPincode());
            holder.address_landmark.setText(addressModel.getLandmark());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before data arrives.
            if (addressList == null) {
                return 0;
            } else {
                return addressList.size();
            }
        }

        /**
         * Stores only the reference; the caller must call notifyDataSetChanged.
         */
        void addAddressList(List<AddressModel> addressList) {
            this.addressList = addressList;
        }

        /**
         * Looks up the row's five text views once, so binding a row only sets their text.
         */
        class AddressViewHolder extends RecyclerView.ViewHolder {
            private TextView address_user_name;
            private TextView address_district;
            private TextView address_phone_number;
            private TextView address_state;
            private TextView address_landmark;

            AddressViewHolder(View view) {
                super(view);
                address_user_name = view.findViewById(R.id.address_user_name);
                address_district = view.findViewById(R.id.address_district);
                address_phone_number = view.findViewById(R.id.address_phone_number);
                address_state = view.findViewById(R.id.address_state);
                address_landmark = view.findViewById(R.id.address_landmark);
            }
        }
    }
}
