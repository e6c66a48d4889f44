/*
 * Checks the two fields on tap, posts them as form parameters to the login endpoint through the
 * shared Volley queue, and branches on the JSON answer. A refusal shows the server's message. A
 * verified account copies its profile fields into shared preferences and restarts MainActivity. An
 * unverified one hands its userid to Verification and closes this screen.
 */
package com.valnetra.androidecommerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the user in with a user name (or mobile number) and password, and stores the profile the
 * screens read; an account whose phone is not verified yet goes to Verification.
 */
public class Login extends AppCompatActivity {

    /**
     * Keys copied from the response's "userdata" object into shared preferences under the same
     * names; if a key is absent, getString throws and the keys stored before it stay stored.
     */
    private static final String[] PROFILE = {"userid", "uname", "fname", "email", "phone", "logo", "user_type"};
    private EditText usernameEditText, passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameEditText = (EditText) findViewById(R.id.login_username);
        passwordEditText = (EditText) findViewById(R.id.login_password);
        Button loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user name is trimmed, so one made only of spaces counts as empty; the
                // password is taken exactly as typed.
                String username = usernameEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();
                // Only the first empty field gets an error, and no request is sent until both
                // fields are filled.
                if (username.isEmpty()) {
                    usernameEditText.setError(getString(R.string.empty_field));
                } else if (password.isEmpty()) {
                    passwordEditText.setError(getString(R.string.empty_field));
                } else {
                    login(username, password);
                }
            }
        });
    }

    private void login(final String username, final String password) {
        StringRequest loginRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // getBoolean throws when "responce" is absent, which lands in the
                            // catch below, so no message is shown.
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("responce")) {
                                Toast.makeText(Login.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            } else if (jsonObject.getString("verified").equals("1")) {
                                JSONObject user = jsonObject.getJSONObject("userdata");
                                for (String key : PROFILE) {
                                    Utility_sharedPreferece.setStringPreferences(Login.this, key, user.getString(key));
                                }
                                // Written after all profile keys, so the flag is set only once the
                                // whole profile is stored.
                                Utility_sharedPreferece.setStringPreferences(Login.this, "loginStatud", "1");
                                // restart clears the task and finishes Login, so the drawer is
                                // rebuilt from the stored login.
                                MainActivity.restart(Login.this);
                            } else {
                                Intent intent = new Intent(Login.this, Verification.class);
                                // Verification gets the top-level "userid", not the one inside
                                // "userdata".
                                intent.putExtra("userid", jsonObject.getString("userid"));
                                startActivity(intent);
                                // Finishing here means Back from Verification does not return to
                                // the login form.
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed or incomplete answer is only logged; the form stays as
                            // it is with no message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, server errors included, shows this same message.
                Toast.makeText(Login.this, "Check Network Connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded body of the POST.
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };
        // Queued on the app-wide MySingleton queue; both listeners run on the main thread.
        MySingleton.getInstance(this).addToRequestQueue(loginRequest);
    }
}
