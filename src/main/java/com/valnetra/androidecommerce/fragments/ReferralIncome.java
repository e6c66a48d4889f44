/*
 * Loads the signed-in user's referral income history from a web service and shows it as a list
 * with credit and debit totals. onCreateView builds the views and the adapter, then starts one
 * POST request if the device is online. The Volley reply is parsed into mEarningHistoryList and
 * the two running totals. That list is handed to the adapter and the totals are written to their
 * text views. The progress bar stays visible from inflation until the success or error callback
 * hides it.
 */
package com.valnetra.androidecommerce.fragments;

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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.EarningModel;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralIncome extends Fragment {

    /**
     * Filled only by a successful reply, with the "KWD." prefix and at most two decimals.
     */
    private TextView totalCreditEarningTextView;
    private TextView totalDebitEarningTextView;
    /**
     * Sums of the credit and debit rows of the last reply; they start again from zero when a reply
     * is parsed.
     */
    private Float totalCreditPrice = 0.0f;
    private Float totalDebitPrice = 0.0f;

    /**
     * After the first reply the adapter holds this same list object, so clearing and refilling it
     * here also changes what the adapter reads; notifyDataSetChanged then redraws the rows.
     */
    private List<EarningModel> mEarningHistoryList = new ArrayList<>();

    private EarningHistoryAdapter earningHistoryAdapter;

    /**
     * Read from the "uname" preference and sent as the user_id form parameter.
     */
    private String userId;

    private TextView noEarningHistoryText;

    private ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, as the fragment manager does that. The
        // cast on the next line needs the host to be an AppCompatActivity with a support action
        // bar.
        View rootView=inflater.inflate(R.layout.earning_history,container,false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.refferal_income));

        userId= Utility_sharedPreferece.getStringPreferences(getActivity(),"uname");

        noEarningHistoryText = rootView.findViewById(R.id.no_earning_history_text);

        progressBar=rootView.findViewById(R.id.progress_bar);

        totalCreditEarningTextView=rootView.findViewById(R.id.credit_total_price);
        totalDebitEarningTextView=rootView.findViewById(R.id.debit_total_price);


        RecyclerView earningHistoryrecyclerView=rootView.findViewById(R.id.earning_history_recycler_view);
        earningHistoryrecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts with no list, so it shows zero rows until a reply is bound.
        earningHistoryAdapter=new EarningHistoryAdapter();
        earningHistoryrecyclerView.setAdapter(earningHistoryAdapter);

        // With no connection nothing is requested, so the spinner is hidden here.
        if (Utilities.isNetworkAvailable(getActivity())) {
            // The request is asynchronous; the spinner from the layout stays visible until a
            // callback hides it.
            fetchEarningHistory(userId);

        }
        else{
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getContext(),"Check your connection",Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    class EarningHistoryAdapter extends RecyclerView.Adapter<EarningHistoryAdapter.HistoryViewHolder> {

        /**
         * Null until the first successful reply; getItemCount treats null as empty.
         */
        private List<EarningModel> earningHistoryList;

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(getContext()).inflate(R.layout.earning_history_row,parent,false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            // Credit and debit are shown as the raw strings from the reply, so a "-" placeholder
            // appears as is.
            EarningModel earningModel=earningHistoryList.get(position);
            holder.earningDate.setText(earningModel.getCreated_date());
            holder.earningReason.setText(earningModel.getReason());
            holder.earningCredit.setText(earningModel.getCredit());
            holder.earningDebit.setText(earningModel.getDebit());
        }

        @Override
        public int getItemCount() {
            return earningHistoryList == null ? 0 : earningHistoryList.size();
        }

        /**
         * Keeps the given list reference without copying; the caller must notify the adapter
         * afterwards.
         */
        private void addEarningHistoryList(List<EarningModel> earningHistoryList) {
            this.earningHistoryList = earningHistoryList;
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {

            private TextView earningDate;
            private TextView earningReason;
            private TextView earningCredit;
            private TextView earningDebit;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                earningDate = itemView.findViewById(R.id.earning_date);
                earningReason = itemView.findViewById(R.id.earning_reason);
                earningCredit = itemView.findViewById(R.id.earning_credit);
                earningDebit = itemView.findViewById(R.id.earning_debit);
            }
        }
    }

    /**
     * Posts the user id as a form parameter, then parses the JSON reply into rows and totals and
     * refreshes the view in the response listener.
     */
    private void fetchEarningHistory(String userID) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/admin/groceryapi/api/User_Refferal_Income",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Callbacks can run after the fragment is detached, when getActivity()
                        // is null; the reply is then dropped.
                        if (getActivity() == null) return;
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            // A missing "response" key throws and goes to the catch block. When
                            // the value is false, only the spinner is hidden, and the list and
                            // totals from any earlier reply stay as they were.
                            boolean responseStatus = responseObject.getBoolean("response");
                            progressBar.setVisibility(View.INVISIBLE);
                            if (responseStatus) {
                                JSONArray historyArray = responseObject.getJSONArray("earning_history");
                                mEarningHistoryList.clear();
                                totalCreditPrice = 0.0f;
                                totalDebitPrice = 0.0f;
                                // An empty array still falls through to the code below, which shows
                                // both totals as zero and binds an empty list.
                                if (historyArray.length() == 0){
                                    Toast.makeText(getActivity(), "No data found", Toast.LENGTH_LONG).show();
                                }

                                for (int i = 0; i < historyArray.length(); i++) {
                                    JSONObject historyObject = historyArray.getJSONObject(i);
                                    // Each getString throws if its key is missing. That ends the
                                    // loop in the catch block, so no totals are written and the
                                    // adapter is not notified.
                                    String uname = historyObject.getString("uname");
                                    String reason = historyObject.getString("reason");
                                    String created_date = historyObject.getString("created_date");
                                    String credit = historyObject.getString("Credit");
                                    String debit = historyObject.getString("Debit");
                                    // The list and totals were emptied above, so a second fetch on
                                    // this fragment instance starts them again.
                                    mEarningHistoryList.add(new EarningModel(uname,reason,created_date,credit,debit));
                                    // "-" marks an entry without an amount on that side
                                    if(!credit.equals("-")){
                                        // Example: rows with Credit "10", "-" and "2.5" give 10 +
                                        // 2.5 = 12.5. The "-" row is skipped.
                                        totalCreditPrice = totalCreditPrice + Float.parseFloat(credit);
                                    }

                                    if(!debit.equals("-")){
                                        totalDebitPrice = totalDebitPrice + Float.parseFloat(debit);
                                    }

                                }
                                // "##.##" allows at most two fraction digits and drops trailing
                                // zeros. So 12.5 shows as "KWD.12.5", and 0 shows as "KWD.0".
                                totalCreditEarningTextView.setText("KWD."+new DecimalFormat("##.##").format(totalCreditPrice));
                                totalDebitEarningTextView.setText("KWD."+new DecimalFormat("##.##").format(totalDebitPrice));
                                earningHistoryAdapter.addEarningHistoryList(mEarningHistoryList);
                                // Redraws every row, as the whole list may have been replaced.
                                earningHistoryAdapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            progressBar.setVisibility(View.INVISIBLE);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only hide the spinner; no message is shown and the list
                // keeps its earlier contents.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userID);
                return params;
            }
        };
        // Added to the shared request queue, which Volley runs off the main thread. Its listeners
        // are delivered back on the main thread, so they can touch views.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
