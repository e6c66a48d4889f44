/*
 * Lists the signed-in user's saved addresses and lets each row be set as default, deleted or
 * edited. onCreateView reads the stored user id and attaches the inner ViewAddressAdapter to a
 * RecyclerView. If the network is available, it then calls fetchAddresses, which posts the id and
 * parses the reply into AddressModel objects. Row buttons call defaultApi, which reloads the whole
 * list on success, or deleteApi, which runs after the click handler has already removed the row
 * from the shared list. The edit and add buttons replace this fragment in the main container
 * without adding to the back stack.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.AddressModel;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_Address extends Fragment {


    /**
     * Set from the "userid" preference in onCreateView. defaultApi sends it along with the address
     * id and reuses it to reload the list.
     */
    private String userid;
    private ProgressBar progressBar;
    private FloatingActionButton addAddressBtn;
    /**
     * Recreated by each progressDialog call, so deleteApi's callbacks dismiss whichever dialog
     * this field holds when they run.
     */
    private ProgressDialog progressDialog;
    private ViewAddressAdapter viewAddressAdapter;
    /**
     * Handed to the adapter by reference, so removals made in the delete handler also shrink this
     * list.
     */
    private List<AddressModel> mAddressList = new ArrayList<>();
    private TextView no_address_text;
    /**
     * Set in onCreateView and set again by the add button. The edit handler uses whatever value it
     * holds.
     */
    FragmentManager fragmentManager;


    @SuppressWarnings("FieldCanBeLocal")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_address, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.my_address));
        userid = Utility_sharedPreferece.getStringPreferences(getActivity(), "userid");
        fragmentManager = getFragmentManager();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.view_address_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        no_address_text = (TextView) view.findViewById(R.id.no_address_text);
        addAddressBtn = (FloatingActionButton) view.findViewById(R.id.add_address_fab);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewAddressAdapter = new ViewAddressAdapter(getContext());
        recyclerView.setAdapter(viewAddressAdapter);

        // With no connection only a toast appears. The progress bar is left as the layout sets it,
        // and neither rows nor the empty text are shown.
        if (Utilities.isNetworkAvailable((getActivity()))) {
            fetchAddresses(userid);
        } else {
            Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
        }


        addAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getFragmentManager();
                User_Address address = new User_Address();
                // Because there is no back stack entry, pressing Back from the add screen does not
                // return to this list.
                fragmentManager.beginTransaction().replace(R.id.main_fragment, address).commit();
            }
        });

        return view;
    }

    private void fetchAddresses(final String user_id) {

        // The adapter holds this same list, so clearing and notifying it first stops stale rows
        // from showing while a reload started by defaultApi is pending.
        if (mAddressList.size() > 0) {
            mAddressList.clear();
            viewAddressAdapter.notifyDataSetChanged();
        }
        String URL = "https://grocery-shop.example/admin/groceryapi/api/user_addressbyid";
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When the flag is false, nothing is changed, so the progress bar and the
                    // empty text keep their current state.
                    boolean result = jsonObject.getBoolean("responce");
                    if (result) {
                        JSONArray jsonArray = jsonObject.getJSONArray("address");
                        // Zero addresses shows the empty text. The progress bar is hidden in both
                        // branches.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Every key is read with getString, so one missing field throws
                                // and skips the rest of this reply, including hiding the progress
                                // bar.
                                String uaddrid = object.getString("uaddrid");
                                // This local userid shadows the field only inside the loop. The
                                // field that defaultApi sends is unchanged.
                                String userid = object.getString("userid");
                                String fname = object.getString("fname");
                                String phone = object.getString("phone");
                                String state_id = object.getString("state_id");
                                String city_id = object.getString("city_id");
                                String district = object.getString("district");
                                String address = object.getString("address");
                                String landmark = object.getString("landmark");
                                String addrtype = object.getString("addrtype");
                                String descr = object.getString("descr");
                                String pincode = object.getString("pincode");
                                String recstatus = object.getString("recstatus");
                                String created_date = object.getString("created_date");

                                // The arguments follow AddressModel's constructor order. recstatus
                                // later decides which default control the row shows.
                                AddressModel model = new AddressModel(uaddrid, userid, fname, phone, state_id, city_id, district, address,
                                        landmark, addrtype, descr, pincode, recstatus, created_date);

                                mAddressList.add(model);
                            }
                            progressBar.setVisibility(View.INVISIBLE);
                            no_address_text.setVisibility(View.INVISIBLE);
                            // On a reload this passes the list the adapter already holds, so only
                            // the notify call below changes the display.
                            viewAddressAdapter.addAddressList(mAddressList);
                            viewAddressAdapter.notifyDataSetChanged();
                        } else {
                            no_address_text.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    // A parse error is only printed, so whatever the screen showed stays in place.
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request looks the same as an account with no saved addresses.
                no_address_text.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userid", user_id);
                return params;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }


    /**
     * Posts one address id to the delete endpoint while a cancelable "Deleting..." dialog is
     * shown. The caller has already removed the row, so a successful reply only shows the server
     * message and redraws.
     */
    private void deleteApi(final String address_id) {
        progressDialog("Deleting...");
        String URL = "https://grocery-shop.example/admin/groceryapi/api/delete_address";
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that arrives after the fragment has detached returns here, before the
                // dialog is dismissed.
                if (getActivity() == null) return;
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("responce");
                    if (result) {
                        String message = jsonObject.getString("message");
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        // Redraws from the list the adapter already trimmed. The address list is
                        // not fetched again.
                        viewAddressAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog closes without a message, and the removed row stays off the
                // screen.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only the address id is sent, with no user id.
                params.put("uaddrid", address_id);
                return params;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Builds and shows a new dialog on every call. setCancelable(true) lets Back close it before
     * the reply arrives.
     */
    private void progressDialog(String s) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(s);
        progressDialog.show();
    }

    /**
     * Asks the server to make the given address the default for userid. On success it shows the
     * server message and reloads every address, so each row's recstatus, and with it its default
     * label, comes from the server.
     */
    private void defaultApi(final String address_id) {
        String URL = "https://grocery-shop.example/admin/groceryapi/api/set_as_default_address";
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Returns early if the fragment has detached, because the toast and the reload
                // below both need the activity.
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("responce");
                    if (result) {
                        String msg = jsonObject.getString("message");
                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
                        // The reload is sent only if a connection is available. Otherwise the rows
                        // keep their old default labels.
                        if (Utilities.isNetworkAvailable((getActivity()))) {
                            fetchAddresses(userid);
                        } else {
                            Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getContext is null once the fragment has detached, in which case the error toast
                // is skipped.
                if (getContext() == null) return;
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramsV = new HashMap<>();
                paramsV.put("uaddrid", address_id);
                // Sends both ids. The uaddrid arrives already trimmed by the row's click handler.
                paramsV.put("userid", userid);
                return paramsV;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Adapter over the fragment's address list. The list stays null until addAddressList runs, so
     * getItemCount reports zero before the first reply.
     */
    class ViewAddressAdapter extends RecyclerView.Adapter<ViewAddressAdapter.AddressViewHolder> {
        private List<AddressModel> addressList;
        private Context context;

        ViewAddressAdapter(Context applicationContext) {
            context = applicationContext;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            View mView = mInflater.inflate(R.layout.view_address_row, parent, false);
            return new AddressViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(final AddressViewHolder holder, final int position) {
            final AddressModel addressModel = addressList.get(position);
            holder.address_user_name.setText(addressModel.getFname());
            holder.address_phone_number.setText("Phone No. - " + addressModel.getPhone());
            // The view named for state actually shows the street address field.
            holder.address_state.setText(addressModel.getAddress());
            holder.address_district.setText(addressModel.getDistrict());
            holder.address_landmark.setText(addressModel.getLandmark());
            holder.address_pincode.setText(addressModel.getPincode());
            // recstatus "1" marks the default address, which shows the Default label and hides the
            // set-as-default button. Any other value, for example "0", shows the button instead.
            // Both visibilities are set on every bind because rows are recycled.
            if (addressModel.getRecstatus().equals("1")) {
                holder.address_Default_Address_.setVisibility(View.VISIBLE);
                holder.set_As_Default_Address_.setVisibility(View.GONE);
            } else {
                holder.set_As_Default_Address_.setVisibility(View.VISIBLE);
                holder.address_Default_Address_.setVisibility(View.GONE);
            }

            holder.set_As_Default_Address_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Utilities.isNetworkAvailable((getActivity()))) {
                        defaultApi(addressModel.getUaddrid().toString().trim());

                    } else {
                        Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
                    }

                }
            });

            holder.address_Delete_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utilities.isNetworkAvailable((getActivity()))) {
                        // The delete request is only queued here. The row is then dropped from the
                        // shared list without waiting for the reply.
                        deleteApi(addressModel.getUaddrid().toString().trim());
                        // the bound position goes stale once earlier rows are removed
                        int adapterPosition = holder.getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION if the row is already being
                        // removed or the data changed without a layout pass, as with a quick
                        // second tap. In that case nothing is removed.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            addressList.remove(adapterPosition);
                            notifyItemRemoved(adapterPosition);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
                    }


                }
            });

            holder.address_Edit_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utilities.isNetworkAvailable((getActivity()))) {
                        // EditAddress receives the id under the key "address_id". The replace adds
                        // no back stack entry, so Back does not return here.
                        Bundle bundle = new Bundle();
                        bundle.putString("address_id", addressModel.getUaddrid());
                        Fragment fragment = new EditAddress();
                        fragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.main_fragment, fragment).commit();
                    } else {
                        Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }  //ONBIND METHOD


        @Override
        public int getItemCount() {
            return addressList == null ? 0 : addressList.size();
        }

        void addAddressList(List<AddressModel> mAddressList) {
            // Keeps the caller's list itself rather than a copy, so removals in the delete handler
            // also change the fragment's mAddressList.
            addressList = mAddressList;
        }

        /**
         * Looks up each row's views once, when the row is inflated, so binding only sets text,
         * visibility and listeners.
         */
        class AddressViewHolder extends RecyclerView.ViewHolder {
            private TextView address_user_name;
            private TextView address_pincode;
            private TextView address_district;
            private TextView address_phone_number;
            private TextView address_state;
            private TextView address_landmark;
            private TextView address_Default_Address_;
            private TextView address_Delete_;
            private TextView address_Edit_;
            private TextView set_As_Default_Address_;

            AddressViewHolder(View itemView) {
                super(itemView);
                address_user_name = (TextView) itemView.findViewById(R.id.address_user_name);
                address_pincode = (TextView) itemView.findViewById(R.id.address_pin_code);
                address_district = (TextView) itemView.findViewById(R.id.address_district);
                address_phone_number = (TextView) itemView.findViewById(R.id.address_phone_number);
                address_state = (TextView) itemView.findViewById(R.id.address_state);
                address_landmark = (TextView) itemView.findViewById(R.id.address_landmark);
                address_Default_Address_ = (TextView) itemView.findViewById(R.id.address_Default_Address_id);
                address_Delete_ = (TextView) itemView.findViewById(R.id.address_Delete_id);
                address_Edit_ = (TextView) itemView.findViewById(R.id.address_Edit_id);
                set_As_Default_Address_ = (TextView) itemView.findViewById(R.id.set_As_Default_Address_id);
            }
        }
    } // ADAPTER
} //CLASS
