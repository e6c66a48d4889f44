/*
 * Lets the logged-in user edit the name, email and phone kept in the stored preferences and sends
 * them to the update endpoint. The fields start from the stored values. A tap on save checks them
 * and posts them with the user id. On a positive reply it copies the server's userdata back into
 * the preferences before restarting MainActivity. The server's values, not the typed ones, are
 * what get stored.
 */
package com.valnetra.androidecommerce.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;
import com.valnetra.androidecommerce.utils.ValidateInputs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the logged-in user's name, email and phone; the stored profile and the drawer follow.
 */
public class Update_Profile extends Fragment {

    /**
     * Each name is both the preference key and the key in the reply's userdata. A reply lacking
     * any of them throws, leaving the earlier ones stored and skipping the restart.
     */
    private static final String[] FIELDS = {"fname", "email", "phone"};
    private EditText nameEditText, emailEditText, phoneEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_profile, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.update_profile));
        nameEditText = (EditText) view.findViewById(R.id.profile_name);
        emailEditText = (EditText) view.findViewById(R.id.profile_email_edit);
        phoneEditText = (EditText) view.findViewById(R.id.profile_phone);
        nameEditText.setText(Utility_sharedPreferece.getStringPreferences(getContext(), "fname"));
        emailEditText.setText(Utility_sharedPreferece.getStringPreferences(getContext(), "email"));
        phoneEditText.setText(Utility_sharedPreferece.getStringPreferences(getContext(), "phone"));
        Button saveButton = (Button) view.findViewById(R.id.profile_save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and phone are checked, name first, so at most one error shows per
                // tap; the email goes out as typed, trimmed. A phone such as 12345 fails the
                // ten-digit rule and nothing is sent.
                if (nameEditText.getText().toString().trim().isEmpty()) {
                    nameEditText.setError(getString(R.string.invalid_name));
                } else if (!ValidateInputs.isValidNumber(phoneEditText.getText().toString().trim())) {
                    phoneEditText.setError(getString(R.string.invalid_contact));
                } else {
                    updateProfile();
                }
            }
        });
        return view;
    }

    private void updateProfile() {
        // The values are read at tap time and captured, so edits made while the request is in
        // flight do not change what is posted.
        final Map<String, String> params = new HashMap<>();
        params.put("userid", Utility_sharedPreferece.getStringPreferences(getContext(), "userid"));
        params.put("fname", nameEditText.getText().toString().trim());
        params.put("email", emailEditText.getText().toString().trim());
        params.put("phone", phoneEditText.getText().toString().trim());
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/update_profile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            // Preferences change and the restart happens only when the responce
                            // flag is true; otherwise only the message toast shows.
                            if (jsonObject.getBoolean("responce")) {
                                JSONObject user = jsonObject.getJSONObject("userdata");
                                for (String key : FIELDS) {
                                    Utility_sharedPreferece.setStringPreferences(getContext(), key, user.getString(key));
                                }
                                MainActivity.restart(getActivity());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the stored profile and the fields as they were.
                Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(request);
    }
}
