/*
 * Loads one saved delivery address into an edit form and posts the changed fields back to the
 * server. onCreateView wires up the views and spinners, then starts two independent requests: one
 * for the state list (fetchState) and one for the stored address (editAddress). Both successful
 * replies call selectAddressState, so the stored state gets selected in whichever reply arrives
 * second. Selecting a state fires the state listener, which loads that state's cities through
 * fetchCity, and the city reply then selects the stored city. The spinner listeners keep stateId
 * and cityId up to date, and saveAddress sends them with the trimmed text fields after
 * validateForm passes.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.CityModel;
import com.valnetra.androidecommerce.models.StateModel;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;
import com.valnetra.androidecommerce.utils.ValidateInputs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAddress extends Fragment {
    /**
     * Form inputs, filled by editAddress from the stored address and read again, trimmed, when
     * Save is pressed.
     */
    private EditText name_edit_text, address_edit_text, area_edit_text,
    phone_number_edit_text, pincode_edit_text, landmark_edit_text;
    /**
     * userid comes from shared preferences under "userid". addressType holds the text of the
     * chosen address-type item and stays null until that spinner reports its first selection.
     */
    private String userid, addressType;
    private FragmentManager fragmentManager;
    private AppCompatButton saveAddressBtn;
    private Spinner stateSpinner, citySpinner, addressTypeSpinner;
    private StateSpinnerAdapter stateSpinnerAdapter;
    private CitySpinnerAdapter citySpinnerAdapter;
    /**
     * The state adapter receives this same list through addSpinnerItem, so list positions equal
     * spinner positions. Position 0 is the "-State-" placeholder with id "0".
     */
    final List<StateModel> stateModelList = new ArrayList<StateModel>();
    /**
     * The city adapter shares this list in the same way. fetchCity clears it and refills it for
     * each chosen state, placeholder "-City-" first.
     */
    final List<CityModel> cityModelList = new ArrayList<CityModel>();
    /**
     * The ids currently chosen in the two spinners. The placeholder id "0" and null both count as
     * no choice when saving.
     */
    private String stateId, cityId;
    /**
     * Read from the argument "address_id". It is sent as uaddrid on save and compared with
     * "checkout" afterwards to pick the next screen.
     */
    private String addressId;
    // The stored address's state and city, selected in their spinners once their lists have come.
    private String addressStateId, addressCityId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.user_address, container, false);
        fragmentManager = getFragmentManager();

        userid = Utility_sharedPreferece.getStringPreferences(getActivity(), "userid");

        // Without arguments, addressId stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            addressId = bundle.getString("address_id");
        }

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.add_address));


        name_edit_text = view.findViewById(R.id.name);
        address_edit_text = view.findViewById(R.id.address);
        area_edit_text = view.findViewById(R.id.area);
        phone_number_edit_text = view.findViewById(R.id.phone_number);
        pincode_edit_text = view.findViewById(R.id.pincode);
        landmark_edit_text = view.findViewById(R.id.landmark);
        saveAddressBtn = view.findViewById(R.id.save_address_btn);

        stateSpinner = view.findViewById(R.id.state_spinner);
        citySpinner = view.findViewById(R.id.city_spinner);
        addressTypeSpinner = view.findViewById(R.id.address_type_spinner);

        stateSpinnerAdapter = new StateSpinnerAdapter(getContext());
        citySpinnerAdapter = new CitySpinnerAdapter(getContext());

        stateSpinner.setAdapter(stateSpinnerAdapter);
        citySpinner.setAdapter(citySpinnerAdapter);

        // The address types come from a string array resource; that item text is what gets sent as
        // addr_type and matched against the stored addrtype.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.address_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressTypeSpinner.setAdapter(adapter);

        // States load asynchronously, so the state spinner stays empty (count 0) until the reply
        // arrives.
        fetchState();

        // Loads the stored address into the form; it runs in parallel with fetchState(), so the
        // order of the two replies is not fixed, and whichever comes last selects the stored state.
        editAddress(addressId);

        addressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the item's text, not its position, because the text is what the server
                // receives.
                addressType = String.valueOf(adapterView.getItemAtPosition(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes stateModelList directly because the adapter's getItem
                // returns null. Choosing the placeholder at position 0 requests cities for state
                // "0".
                String state_id = stateModelList.get(i).getId();
                fetchCity(state_id);

                String state_name = stateModelList.get(i).getState_name();

                // Here view is the selected row, so this rewrites the closed spinner's label with
                // the chosen state's name.
                TextView textView = view.findViewById(R.id.spinner_item);
                textView.setText(state_name);
                stateSpinner.clearFocus();

                // fetchCity's reply checks its state against stateId. Volley delivers replies
                // later on the main thread, so this assignment is always in place before that
                // check runs.
                stateId = state_id;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // cityId is dropped with the former state's cities in fetchCity, until the city
                // spinner fires a new selection.
                cityId = cityModelList.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        saveAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateForm stops at the first bad field, marks it and returns false, so
                // nothing is sent.
                if (validateForm()) {
                    String name = name_edit_text.getText().toString().trim();
                    String number = phone_number_edit_text.getText().toString().trim();
                    String area = area_edit_text.getText().toString().trim();
                    String address = address_edit_text.getText().toString().trim();
                    String landmark = landmark_edit_text.getText().toString().trim();
                    String pincode = pincode_edit_text.getText().toString().trim();

                    // The state and city are checked here rather than in validateForm. null means
                    // the spinner has not reported a selection yet; "0" is the placeholder.
                    if (stateId == null || stateId.equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Select state", Toast.LENGTH_LONG).show();
                    } else if (cityId == null || cityId.equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Select city", Toast.LENGTH_LONG).show();
                    } else {
                        saveAddress(name, number, stateId, cityId, area, address, landmark, addressType, pincode, userid);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Posts uaddrid and copies the first-level fields of each returned entry into the form, then
     * selects the stored address type and state.
     */
    private void editAddress(String addressId) {
        // A final copy so the anonymous getParams can read it when Volley builds the body.
        final String oldAddressId = addressId;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/single_address_by_id", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The server's status key is spelled "responce". If it is missing, getBoolean
                    // throws, the catch below runs, and the form stays empty.
                    boolean status = jsonObject.getBoolean("responce");

                    if (status) {
                        JSONArray data = jsonObject.getJSONArray("success");
                        // Each entry overwrites the form, so if several come back, the last one
                        // wins.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject addresslist = data.getJSONObject(i);

                            // getString throws JSONException for any missing key, so an entry
                            // lacking even one of the keys read below aborts the rest of the
                            // reply.
                            String uaddrid = addresslist.getString("uaddrid");
                            String user_id = addresslist.getString("userid");
                            String fname = addresslist.getString("fname");
                            String phone = addresslist.getString("phone");
                            String state_id = addresslist.getString("state_id");
                            String city_id = addresslist.getString("city_id");
                            String district = addresslist.getString("district");
                            String address = addresslist.getString("address");
                            String landmark = addresslist.getString("landmark");
                            String addrtype = addresslist.getString("addrtype");
                            String descr = addresslist.getString("descr");
                            String pincode = addresslist.getString("pincode");
                            String recstatus = addresslist.getString("recstatus");
                            String created_date = addresslist.getString("created_date");

                            name_edit_text.setText(fname);
                            area_edit_text.setText(district);
                            phone_number_edit_text.setText(phone);
                            landmark_edit_text.setText(landmark);
                            address_edit_text.setText(address);
                            pincode_edit_text.setText(pincode);
                            // No break, so the last matching item is selected. If no item matches,
                            // the spinner keeps its current choice. Passing false skips the
                            // animation.
                            for (int t = 0; t < addressTypeSpinner.getCount(); t++) {
                                if (addressTypeSpinner.getItemAtPosition(t).toString().equals(addrtype)) {
                                    addressTypeSpinner.setSelection(t, false);
                                }
                            }
                            // Kept in fields so that fetchState's reply and every city load can
                            // select them even if they arrive after this one.
                            addressStateId = state_id;
                            addressCityId = city_id;
                            // If the states have not arrived yet, stateModelList is empty, nothing
                            // is selected here, and fetchState's reply does the selection instead.
                            selectAddressState();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uaddrid", oldAddressId);
                return params;
            }
        };

        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Posts the edited address. drpaddrtype may be null if the address-type spinner never reported
     * a selection.
     */
    private void saveAddress(
            final String txtname,
            final String txtphone,
            final String drpstate,
            final String drpcity,
            final String txtarea,
            final String txtaddr,
            final String txtland,
            final String drpaddrtype,
            final String txtpin,
            final String userId) {

        // The dialog is shown before the request is queued; the success path and the error
        // listener each dismiss it.
        progressDialog("Saving...");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/updateAddress", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // After the fragment is detached, getContext() is null, and the toast and
                // transaction below need an attached fragment, so the reply is ignored.
                if (getContext() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Dismissed only after the reply parses as JSON; a JSONException from the
                    // constructor jumps straight to the catch.
                    progressDialog.dismiss();

                    boolean status = jsonObject.getBoolean("responce");

                    if (status) {
                        String address_list = jsonObject.getString("userdata");

                        // With arguments, the id "checkout" leads to Ewallet and any other id
                        // shows "Updated" and then View_Address. Without arguments it goes
                        // straight to View_Address.
                        if (getArguments() != null) {
                            if (addressId.equals("checkout")) {
                                Ewallet ewallet = new Ewallet();
                                // replace is used without addToBackStack, so Back does not return
                                // to this form.
                                fragmentManager.beginTransaction().replace(R.id.main_fragment, ewallet).commit();
                            } else {
                                Toast.makeText(getContext(), "Updated", Toast.LENGTH_SHORT).show();
                                View_Address view_address = new View_Address();
                                fragmentManager.beginTransaction().replace(R.id.main_fragment, view_address).commit();
                            }
                        } else {
                            View_Address view_address = new View_Address();
                            fragmentManager.beginTransaction().replace(R.id.main_fragment, view_address).commit();
                        }
                    } else {
                        String error = jsonObject.getString("error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error, only the dialog is closed; the form and its values
                // stay as they are.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // userId is passed into this method but is not part of the body. uaddrid is read
                // from the addressId field at the moment Volley builds the body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", txtname);
                params.put("mobile", txtphone);
                params.put("state", drpstate);
                params.put("city", drpcity);
                params.put("area", txtarea);
                params.put("address", txtaddr);
                params.put("landmark", txtland);
                params.put("addr_type", drpaddrtype);
                params.put("pincode", txtpin);
                params.put("uaddrid", addressId);
                return params;
            }
        };

        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    // get state
    private void fetchState() {
        // A GET with no parameters; the reply's data array lists every state with id, country_id
        // and state_name.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://shop.example/admin/groceryapi/api/get_state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The placeholder is added before the status is checked, so it is always at
                    // position 0, and its id "0" is rejected on save.
                    stateModelList.add(new StateModel("0", "0", "-State-"));

                    boolean status = jsonObject.getBoolean("responce");

                    if (status) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject rObj = jsonArray.getJSONObject(i);
                            String id = rObj.getString("id");
                            String country_id = rObj.getString("country_id");
                            String state_name = rObj.getString("state_name");

                            stateModelList.add(new StateModel(id, country_id, state_name));
                        }
                        // The adapter keeps a reference to stateModelList itself, so later changes
                        // to that list show up after notifyDataSetChanged.
                        stateSpinnerAdapter.addSpinnerItem(stateModelList);
                        stateSpinnerAdapter.notifyDataSetChanged();
                        // If editAddress has not replied yet, addressStateId is null, no id equals
                        // it, and nothing is selected.
                        selectAddressState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    // get cities of the selected state
    private void fetchCity(final String state_id) {
        // Clearing before the request drops the previous state's cities, and the city chosen among
        // them; without it the new cities would be appended after the old ones and positions would
        // no longer match the chosen state.
        if (cityModelList.size() > 0) {
            cityModelList.clear();
            citySpinnerAdapter.notifyDataSetChanged();
            cityId = null;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/get_city_by_state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply for a state no longer chosen is dropped, so quick state changes do not
                // mix their cities.
                if (!state_id.equals(stateId)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The placeholder goes first so that position 0 stays a non-choice and city
                    // positions start at 1.
                    cityModelList.add(new CityModel("0", "0", "-City-"));

                    boolean status = jsonObject.getBoolean("responce");

                    if (status) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject rObj = jsonArray.getJSONObject(i);
                            String id = rObj.getString("id");
                            // This local shadows the parameter only inside the loop body; the
                            // stale-reply check above and getParams still see the parameter.
                            String state_id = rObj.getString("state_id");
                            String city_name = rObj.getString("city_name");

                            cityModelList.add(new CityModel(id, state_id, city_name));
                        }

                        citySpinnerAdapter.addSpinnerItem(cityModelList);
                        citySpinnerAdapter.notifyDataSetChanged();
                        // addressCityId is never cleared, so each later city load selects that id
                        // again if it appears. Selecting it fires the city listener, which sets
                        // cityId.
                        for (int i = 0; i < cityModelList.size(); i++) {
                            if (cityModelList.get(i).getId().equals(addressCityId)) {
                                citySpinner.setSelection(i, false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("state_id", state_id);
                return params;
            }
        };

        // Access the RequestQueue through your singleton class.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    // selects the stored address's state once both it and the states have come
    private void selectAddressState() {
        // No break, so the last match is selected. For example, with ids ["0", "5", "9"] and
        // addressStateId "9", position 2 is selected, and the state listener then calls
        // fetchCity("9").
        for (int i = 0; i < stateModelList.size(); i++) {
            if (stateModelList.get(i).getId().equals(addressStateId)) {
                stateSpinner.setSelection(i, false);
            }
        }
    }

    // state adapter class
    public class StateSpinnerAdapter extends BaseAdapter {
        /**
         * The inflater comes from the context given in onCreateView and is reused for every row.
         */
        LayoutInflater inflater;
        /**
         * This field shadows the fragment's list of the same name; it stays null until
         * addSpinnerItem passes the fragment's list in.
         */
        List<StateModel> stateModelList;

        public StateSpinnerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returning 0 while no list is set means getView is never asked for a row before the
            // states arrive.
            return stateModelList == null ? 0 : stateModelList.size();
        }

        private void addSpinnerItem(List<StateModel> stateModelList) {
            this.stateModelList = stateModelList;
        }

        /**
         * Because this returns null, the listeners read the models by position from the fragment's
         * lists instead.
         */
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
            // A new spinner_row is inflated on every call and convertView is ignored.
            // BaseAdapter's default getDropDownView calls getView, so the dropdown uses this same
            // layout.
            View v = inflater.inflate(R.layout.spinner_row, null);
            TextView tv = v.findViewById(R.id.spinner_item);
            tv.setText(stateModelList.get(position).getState_name());
            return v;
        }
    }

    // city adapter class
    public class CitySpinnerAdapter extends BaseAdapter {
        /**
         * The inflater is built once from the fragment's context and reused for each city row.
         */
        LayoutInflater inflater;
        /**
         * This references the fragment's cityModelList after addSpinnerItem, so when fetchCity
         * clears that list, this adapter empties too.
         */
        List<CityModel> cityList;

        public CitySpinnerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns 0 until a list is passed in, so the city spinner is empty before the first
            // city reply.
            return cityList == null ? 0 : cityList.size();
        }

        private void addSpinnerItem(List<CityModel> cityList) {
            this.cityList = cityList;
        }

        /**
         * Returns null, so the city listener reads cityModelList by position instead of calling
         * getItem.
         */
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
            // As in the state adapter, a fresh row is inflated each time and serves both the
            // closed spinner and the dropdown.
            View view = inflater.inflate(R.layout.spinner_row, null);
            TextView tv = view.findViewById(R.id.spinner_item);
            tv.setText(cityList.get(position).getCity_name());
            return view;
        }
    }

    // init progressDialog
    ProgressDialog progressDialog;
    private void progressDialog(String message) {
        progressDialog = new ProgressDialog(getContext());
        // Because the dialog is cancelable, Back hides it, but the request keeps running and its
        // reply is still handled.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    // validate form inputs
    private boolean validateForm() {
        // Checks run in screen order and stop at the first failure, so only one field shows an
        // error at a time. The name is checked untrimmed; every later field is trimmed first.
        if (TextUtils.isEmpty(name_edit_text.getText().toString())) {
            name_edit_text.setError(getString(R.string.invalid_name));
            name_edit_text.requestFocus();
            return false;
        } else if (!ValidateInputs.isValidNumber(phone_number_edit_text.getText().toString().trim())) {
            phone_number_edit_text.setError(getString(R.string.invalid_contact));
            phone_number_edit_text.requestFocus();
            return false;
        } else if (phone_number_edit_text.getText().toString().trim().length() < 10) {
            phone_number_edit_text.setError(getString(R.string.invalid_contact));
            phone_number_edit_text.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(area_edit_text.getText().toString().trim())) {
            area_edit_text.setError(getString(R.string.empty_field));
            area_edit_text.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(address_edit_text.getText().toString().trim())) {
            address_edit_text.setError(getString(R.string.empty_field));
            address_edit_text.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(landmark_edit_text.getText().toString().trim())) {
            landmark_edit_text.setError(getString(R.string.empty_field));
            landmark_edit_text.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(pincode_edit_text.getText().toString().trim())) {
            pincode_edit_text.setError(getString(R.string.empty_field));
            pincode_edit_text.requestFocus();
            return false;
        } else
            return true;
    }
}
