/*
 * Shows a form for entering a delivery address, loads the state list from the server when the view
 * is created, reloads the city list each time a state is picked, and posts the whole form when the
 * save button is pressed. The spinner callbacks store the chosen rows' ids in stateId and cityId,
 * and the save handler checks these before calling saveAddress. Both spinner adapters read the
 * fragment's own stateModelList and cityModelList objects, so the network callbacks change the
 * shown rows by editing those lists and notifying. After a successful save the fragment is
 * replaced in the main container by another screen, chosen from the arguments it was created with.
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

public class User_Address extends Fragment
{
    private EditText name_edit_text, landmark_edit_text, address_edit_text, area_edit_text, phone_number_edit_text, pincode_edit_text;
    private AppCompatButton saveAddressBtn;
    private Spinner addressTypeSpinner, stateSpinner, citySpinner;
    /**
     * addressType holds the address type spinner's current text. stateId and cityId hold the ids
     * of the selected rows and stay null until a selection callback sets them.
     */
    private String addressType, stateId, cityId;
    private StateSpinnerAdapter stateSpinnerAdapter;
    private CitySpinnerAdapter citySpinnerAdapter;
    /**
     * The adapters keep references to these same list objects through addSpinnerItem, so clear()
     * and add() here change what the spinners show once notifyDataSetChanged runs. A spinner
     * position is therefore also an index into these lists.
     */
    final List<StateModel> stateModelList = new ArrayList<>();
    final List<CityModel> cityModelList = new ArrayList<>();
    private FragmentManager fragmentManager;
    ProgressDialog progressDialog;
    private String userid;
    /**
     * Value of the add_address argument; the save response reads it to pick the next screen.
     */
    private String arguments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.user_address, container, false);
        fragmentManager = getFragmentManager();
        // Read once per view creation and sent as the userid field with every save.
        userid = Utility_sharedPreferece.getStringPreferences(getActivity(), "userid");
        if (getArguments() != null){
            arguments = getArguments().getString("add_address");
        }

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.add_address));

        name_edit_text = v.findViewById(R.id.name);
        address_edit_text = v.findViewById(R.id.address);
        area_edit_text = v.findViewById(R.id.area);
        phone_number_edit_text = v.findViewById(R.id.phone_number);
        pincode_edit_text = v.findViewById(R.id.pincode);
        landmark_edit_text = v.findViewById(R.id.landmark);
        saveAddressBtn = v.findViewById(R.id.save_address_btn);
        stateSpinner = v.findViewById(R.id.state_spinner);
        citySpinner = v.findViewById(R.id.city_spinner);
        addressTypeSpinner = v.findViewById(R.id.address_type_spinner);
        stateSpinnerAdapter = new StateSpinnerAdapter(getContext());
        citySpinnerAdapter = new CitySpinnerAdapter(getContext());
        stateSpinner.setAdapter(stateSpinnerAdapter);
        citySpinner.setAdapter(citySpinnerAdapter);
        // Address type choices come from a string array resource, so the text sent as drpaddrtype
        // is whatever that array holds.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.address_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressTypeSpinner.setAdapter(adapter);

        // The adapters are attached first because the state reply, which arrives asynchronously,
        // hands its list to stateSpinnerAdapter and notifies it.
        fetchState();

        addressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                addressType = String.valueOf(parent.getItemAtPosition(position));
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }

        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes stateModelList directly, so picking the placeholder at
                // position 0 still calls fetchCity with id "0".
                String state_id = stateModelList.get(position).getId();
                fetchCity(state_id);
                String stateName = stateModelList.get(position).getState_name();
                // Writes the state name into the selected row view through the spinner_item
                // TextView that spinner_row provides.
                TextView textView = (TextView)view.findViewById(R.id.spinner_item);
                textView.setText(stateName);
                stateSpinner.clearFocus();
                // stateId is set only after fetchCity returns. The reply's check against stateId
                // still sees this value, because Volley delivers the reply later on the main
                // thread. For example, if state "5" is picked and then "7" before the first reply
                // arrives, stateId is "7" and the reply for "5" is ignored.
                stateId = state_id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // cityId stays null until a city row is chosen. A state change drops it with the
                // previous state's cities, until the new list raises a selection again.
                cityId = cityModelList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        saveAddressBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // validateForm checks only the text fields. The state and city checks below run
                // only after it passes.
                if(validateForm())
                {
                    String txtname = name_edit_text.getText().toString().trim();
                    String txtphone = phone_number_edit_text.getText().toString().trim();
                    String txtarea = area_edit_text.getText().toString().trim();
                    String txtaddr = address_edit_text.getText().toString().trim();
                    String txtland = landmark_edit_text.getText().toString().trim();
                    String txtpin = pincode_edit_text.getText().toString().trim();

                    // "0" is the id of the "-State-" / "-City-" placeholder entries
                    if (stateId == null || stateId.equalsIgnoreCase("0"))
                    {
                        Toast.makeText(getActivity(), "Select state",Toast.LENGTH_LONG).show();
                    }else if(cityId == null || cityId.equalsIgnoreCase("0"))
                    {
                        Toast.makeText(getActivity(), "Select city",Toast.LENGTH_LONG).show();
                    }else {
                        // The pincode is sent as entered, because validateForm does not check it.
                        saveAddress(txtname,txtphone,stateId,cityId,txtarea,txtaddr,txtland,addressType,txtpin,userid);

                    }

                }
            }
        });

        return v;
    }

    /**
     * The parameter names match the form keys posted in getParams. A true "responce" flag in the
     * reply leads to a fragment transaction, and a false one shows the server's "error" text.
     */
    private void saveAddress(final String txtname, final String txtphone, final String drpstate, final String drpcity, final String txtarea,
                             final String txtaddr, final String txtland, final String drpaddrtype,
                             final String txtpin, final String userid)
    {
        // The dialog is shown before the request is queued. The success path dismisses it after
        // the reply is parsed, and the error listener dismisses it as well.
        progressDialog("Saving...");
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, "https://shop.example/admin/groceryapi/api/saveAddress", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null context means the fragment is no longer attached, so there is no screen
                // left to show a Toast or run a transaction from.
                if (getContext() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    progressDialog.dismiss();
                    if (jsonObject.getBoolean("responce")){
                        jsonObject.getString("userdata");
                        // The next screen depends on arguments. With "checkout" the form is
                        // replaced by NewCheckout. With no arguments bundle it is replaced by
                        // View_Address. A bundle holding any other value leaves the form in place.
                        if (getArguments() != null){
                            if (arguments.equals("checkout")){
                                NewCheckout newCheckout = new NewCheckout();
                                fragmentManager.beginTransaction().replace(R.id.main_fragment, newCheckout).commit();
                            }
                        }else {
                            View_Address view_address = new View_Address();
                            fragmentManager.beginTransaction().replace(R.id.main_fragment, view_address).commit();
                        }
                    }else {
                        // The server's error text is shown, and the form keeps its input so the
                        // user can edit it and save again.
                        String message = jsonObject.getString("error");
                        Toast.makeText(getContext(), message.toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only the dialog is closed. No message is shown and the form
                // stays filled.
                progressDialog.dismiss();

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> m = new HashMap<>();
                m.put("txtname", txtname);
                m.put("txtphone", txtphone);
                m.put("drpstate", drpstate);
                m.put("drpcity",  drpcity);
                m.put("txtarea", txtarea);
                m.put("txtaddr", txtaddr);
                m.put("txtland", txtland);
                m.put("drpaddrtype", drpaddrtype);
                m.put("txtpin", txtpin);
                m.put("userid", userid);
                return m;
            }
        };

        // Queued through MySingleton. The outcome arrives later in the two listeners above.
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Sends a GET for the state list. The reply puts a placeholder row at index 0 and adds the
     * server's states after it, so the server's first state ends up at position 1.
     */
    private void fetchState()
    {
        StringRequest request = new StringRequest(Request.Method.GET, "https://shop.example/admin/groceryapi/api/get_state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The placeholder is added before the flag is checked. When the flag is false,
                    // the list is never passed to the adapter, so the state spinner keeps a count
                    // of 0.
                    stateModelList.add(new StateModel("0", "0", "-State-"));
                    if (jsonObject.getBoolean("responce")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            String country_id = jsonObject1.getString("country_id");
                            String state_name = jsonObject1.getString("state_name");
                            stateModelList.add(new StateModel(id, country_id, state_name));
                        }
                        // Passes the list object itself to the adapter. With two states from the
                        // server, the spinner then shows three rows.
                        stateSpinnerAdapter.addSpinnerItem(stateModelList);
                        stateSpinnerAdapter.notifyDataSetChanged();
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
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Posts the chosen state's id and fills cityModelList from the reply, in the same layout as
     * the state list: placeholder first, then the server's rows.
     */
    private void fetchCity(final String state_id)
    {
        // Each state selection replaces the city list, so the old entries, and the city chosen
        // among them, are cleared first. The adapter holds this same list object, so notifying here
        // empties the city spinner before the new response arrives.
        if (cityModelList.size() > 0){
            cityModelList.clear();
            citySpinnerAdapter.notifyDataSetChanged();
            cityId = null;
        }

        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/get_city_by_state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply for a state no longer chosen is dropped, so quick state changes do not
                // mix their cities.
                if (!state_id.equals(stateId)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Because the list was cleared when this state was chosen, the placeholder
                    // lands at index 0 again, and the city spinner's position 0 keeps meaning "no
                    // city".
                    cityModelList.add(new CityModel("0","0","-City-"));
                    if (jsonObject.getBoolean("responce"))
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id = jsonObject1.getString("id");
                            // This local state_id hides the method parameter only inside the loop.
                            // The staleness check above has already used the parameter.
                            String state_id = jsonObject1.getString("state_id");
                            String city_name = jsonObject1.getString("city_name");

                            cityModelList.add(new CityModel(id, state_id, city_name));
                        }
                        // The first accepted reply hands the list object to the adapter. Later
                        // replies pass the same object again, so the adapter and fragment always
                        // share one list.
                        citySpinnerAdapter.addSpinnerItem(cityModelList);
                        citySpinnerAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                // The id of the state whose cities are wanted, sent as a form field.
                param.put("state_id", state_id);
                return param;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Draws state rows by position from the list given to addSpinnerItem. getItem and getItemId
     * return constants, so the selection listeners look rows up in stateModelList instead of
     * asking the adapter.
     */
    public class StateSpinnerAdapter extends BaseAdapter
    {

        LayoutInflater inflater;
        /**
         * Null until addSpinnerItem is called, so getCount reports 0 before the first successful
         * state reply.
         */
        List<StateModel> stateModelList;
        public StateSpinnerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return stateModelList == null ? 0 : stateModelList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private void addSpinnerItem(List<StateModel> stateModelList)
        {
            this.stateModelList = stateModelList;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call. BaseAdapter's default dropdown view also calls
            // this method, so the open list uses the same layout.
            view = inflater.inflate(R.layout.spinner_row, null);
            TextView spinnerText = (TextView) view.findViewById(R.id.spinner_item);
            spinnerText.setText(stateModelList.get(i).getState_name());
            return view;
        }
    }

    /**
     * Same scheme as StateSpinnerAdapter, over CityModel rows and showing the city names.
     */
    public class CitySpinnerAdapter extends BaseAdapter
    {

        LayoutInflater inflater;
        List<CityModel> cityList;
        public CitySpinnerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // Stays 0 until the first accepted city reply. After fetchCity clears the shared list,
            // it returns 0 again until new rows arrive.
            return cityList == null ? 0 : cityList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private void addSpinnerItem(List<CityModel> cityList)
        {
            this.cityList = cityList;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.spinner_row, null);
            TextView spinnerText = (TextView) view.findViewById(R.id.spinner_item);
            spinnerText.setText(cityList.get(i).getCity_name());
            return view;
        }
    }


    /**
     * Checks the fields in screen order and stops at the first failure, setting an error on that
     * field and giving it focus. The name is tested without trimming, unlike the fields below it.
     */
    private boolean validateForm()
    {
        if (TextUtils.isEmpty(name_edit_text.getText().toString())) {
            name_edit_text.setError(getString(R.string.invalid_name));
            name_edit_text.requestFocus();
            return false;
        } if (!ValidateInputs.isValidNumber(phone_number_edit_text.getText().toString().trim())) {
            phone_number_edit_text.setError(getString(R.string.invalid_contact));
            phone_number_edit_text.requestFocus();
            return false;
        } if (phone_number_edit_text.getText().toString().trim().length() < 10) {
            phone_number_edit_text.setError(getString(R.string.invalid_contact));
            phone_number_edit_text.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(area_edit_text.getText().toString().trim())) {
            area_edit_text.setError(getString(R.string.empty_field));
            area_edit_text.requestFocus();
            return false;
        }if (TextUtils.isEmpty(address_edit_text.getText().toString().trim())) {
            address_edit_text.setError(getString(R.string.empty_field));
            address_edit_text.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(landmark_edit_text.getText().toString().trim())) {
            landmark_edit_text.setError(getString(R.string.empty_field));
            landmark_edit_text.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Creates a new dialog on each call and stores it in the field, which the request listeners
     * later dismiss. setCancelable(true) lets the back key close it while the request keeps
     * running.
     */
    private void progressDialog(String message)
    {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.show();
    }
}
