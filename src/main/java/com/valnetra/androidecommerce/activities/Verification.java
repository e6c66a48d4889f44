/*
 * Collects a one-time code for the user id passed in the starting intent and posts the user id and
 * code to the verification endpoint. A reply with a "success" key replaces the input form with a
 * success panel that shows the server's message. The panel's button gets its listener only after
 * that reply; it opens Login and finishes this screen. Each tap on the verify button reads the
 * trimmed input and sends a new request with a new progress dialog.
 */
package com.valnetra.androidecommerce.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.utils.MySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Verification extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar actionBar;

    private EditText verificationOtpEditText;
    private String otp;
    private ProgressDialog progressDialog;
    private RelativeLayout verificationLayout;
    private RelativeLayout verificationSuccessLayout;
    private TextView verification_success_text_;
    private AppCompatButton successNextBtn;
    /**
     * Read once from the "userid" extra in onCreate and sent unchanged with every verification
     * attempt.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        toolbar = (Toolbar) findViewById(R.id.myToolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.verification));
        actionBar.setDisplayHomeAsUpEnabled(false);

        verificationOtpEditText = (EditText) findViewById(R.id.verification_otp_edit_text);

        verificationLayout = (RelativeLayout) findViewById(R.id.verification_layout);
        verificationSuccessLayout = (RelativeLayout) findViewById(R.id.verfication_success_layout);
        verification_success_text_ = (TextView) findViewById(R.id.verification_success_text_id);

        successNextBtn = (AppCompatButton) findViewById(R.id.suucess_next_btn);

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getExtras().getString("userid");

        }

        AppCompatButton verifyBtn = (AppCompatButton) findViewById(R.id.verify_button);
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed so spaces around the typed code are not sent; an empty field is still
                // sent as an empty code.
                otp = verificationOtpEditText.getText().toString().trim();
                verifyOtp(userId, otp);
            }
        });


    }

    /**
     * Volley delivers both listeners on the main thread, so they can change views directly.
     */
    private void verifyOtp(final String user_id, final String otp) {

        // Creates a fresh dialog and keeps it in progressDialog, which both listeners close.
        progressDialog("Verifying...");

        StringRequest verificationRequeest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/VerifyOtp",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            try {

                                // Closed before parsing, so the dialog goes away whether or not
                                // the reply parses.
                                progressDialog.dismiss();

                                JSONObject jsonObject = new JSONObject(response);

                                // The switch to the success panel happens only when the reply has
                                // a "success" key. Without it, a JSONException is logged, a toast
                                // says the verification failed and the input form stays. There is
                                // no separate branch for a wrong OTP.
                                String successMessage = jsonObject.getString("success");

                                verification_success_text_.setText(successMessage);
                                // Swapping visibility keeps everything on one screen: the form is
                                // hidden and the success panel takes its place.
                                verificationLayout.setVisibility(View.GONE);
                                verificationSuccessLayout.setVisibility(View.VISIBLE);

                                // Attached only after a successful reply; until then the button
                                // has no listener.
                                successNextBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(Verification.this, Login.class);

                                        startActivity(intent);
                                        // Finishing removes this screen, so Back from Login does
                                        // not return to the code form.
                                        finish();

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Verification.this, "Verification failed", Toast.LENGTH_LONG).show();
                            }
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and server errors close the dialog and ask the user to check the network.
                progressDialog.dismiss();
                Toast.makeText(Verification.this, "Check Network Connection", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<>();

                // Sent as the form fields "userid" and "otp" in the POST body.
                param.put("userid", user_id);
                param.put("otp", otp);

                return param;
            }
        };

        MySingleton.getInstance(Verification.this).addToRequestQueue(verificationRequeest);
    }

    private void progressDialog(String message) {

        progressDialog = new ProgressDialog(this);
        // Cancelable, so the user can close it with Back while the request is still running; the
        // reply is still handled when it arrives.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.show();
    }
}
