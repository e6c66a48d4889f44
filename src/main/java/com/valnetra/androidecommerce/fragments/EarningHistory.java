/*
 * Shows the logged-in user's earning history as a list with credit and debit totals. onCreateView
 * reads the user id from shared preferences, sets up a RecyclerView with an empty adapter and,
 * when a network connection is available, posts that id to the earning-history endpoint. The reply
 * handler resets the list and totals, builds one EarningModel per entry, sums the numeric Credit
 * and Debit values, writes both totals and hands the list to the adapter. The progress bar is
 * hidden on success, on a false flag, on a parse or network error, and at once when there is no
 * connection.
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

public class EarningHistory extends Fragment {
    /**
     * Read from the "uname" preference and posted as the user_id parameter.
     */
    private String userId;
    /**
     * Refilled on each reply; the adapter holds a reference to this same list.
     */
    private List<EarningModel> mEarningHistoryList = new ArrayList<>();
    private EarningHistoryAdapter earningHistoryAdapter;
    private TextView noEarningHistoryText;
    private ProgressBar progressBar;
    private TextView totalCreditEarningTextView;
    private TextView totalDebitEarningTextView;
    /**
     * The totals are summed from each reply; they start again from zero when a reply is parsed.
     */
    private Float totalCreditPrice = 0.0f;
    private Float totalDebitPrice = 0.0f;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.earning_history, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.earning_history));

        // The stored "uname" value serves as the user id for the request below.
        userId = Utility_sharedPreferece.getStringPreferences(getActivity(), "uname");

        noEarningHistoryText = (TextView) view.findViewById(R.id.no_earning_history_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        totalCreditEarningTextView = (TextView) view.findViewById(R.id.credit_total_price);
        totalDebitEarningTextView = (TextView) view.findViewById(R.id.debit_total_price);

        //initialize recyclerView
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.earning_history_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without a list, so getItemCount returns 0 until the reply is parsed.
        earningHistoryAdapter = new EarningHistoryAdapter();
        recyclerView.setAdapter(earningHistoryAdapter);

        //fetch data
        if (Utilities.isNetworkAvailable(getActivity()))  {
            fetchEarningHistory(userId);
        } else {
            // With no connection, no request is made, so the progress bar is hidden here.
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getContext(), "Check your connection", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    private void fetchEarningHistory(final String userId) {
        StringRequest userRequest = new StringRequest(Request.Method.POST, "https://grocery.example/admin/groceryapi/api/user_earning_history", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stops when the fragment is no longer attached, since the Toast below needs the
                // activity; the views are then left untouched.
                if (getActivity() == null) return;
                try {
                    JSONObject baseObject = new JSONObject(response);
                    boolean responce = baseObject.getBoolean("responce");
                    // The bar is hidden before the success check, so a false flag also clears it.
                    // A JSON parse failure hides it in the catch below.
                    progressBar.setVisibility(View.INVISIBLE);
                    if (responce) {
                        JSONArray earningHistoryArray = baseObject.getJSONArray("earning_history");
                        // Resetting the list and both totals keeps a second reply from doubling
                        // the rows and the sums.
                        mEarningHistoryList.clear();
                        totalCreditPrice = 0.0f;
                        totalDebitPrice = 0.0f;
                        // An empty array still goes on to show totals of 0 and an empty list,
                        // besides the toast.
                        if (earningHistoryArray.length() == 0) {
                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_LONG).show();
                        }
                        for (int i=0; i<earningHistoryArray.length(); i++) {
                            JSONObject earningObj = earningHistoryArray.getJSONObject(i);
                            String uname = earningObj.getString("uname");
                            String reason = earningObj.getString("reason");
                            String createdDate = earningObj.getString("created_date");
                            String credit = earningObj.getString("Credit");
                            String debit = earningObj.getString("Debit");
                            //add all data to list
                            mEarningHistoryList.add(new EarningModel(uname, reason, createdDate, credit, debit));
                            //check for valid data
                            if (!credit.equals("-")) {
                                totalCreditPrice = totalCreditPrice + Float.parseFloat(credit);
                            }

                            if (!debit.equals("-")) {
                                totalDebitPrice = totalDebitPrice + Float.parseFloat(debit);
                            }

                        }
                        // The pattern "##.##" keeps at most two decimals and drops trailing zeros,
                        // so 7.456 shows as "KWD.7.46" and 12.0 as "KWD.12".
                        totalCreditEarningTextView.setText("KWD." + new DecimalFormat("##.##").format(totalCreditPrice));
                        totalDebitEarningTextView.setText("KWD." + new DecimalFormat("##.##").format(totalDebitPrice));


                        //add all list data to recyclerView
                        earningHistoryAdapter.addEarningHistoryList(mEarningHistoryList);
                        earningHistoryAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // On a parse failure the bar is hidden and the totals and rows keep their
                    // previous values.
                    progressBar.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only hides the bar; no message is shown and the list
                // is unchanged.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("user_id", userId);
                return paramsMap;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(userRequest);


    }

    /**
     * An inner class so it can use the fragment's getContext() when inflating rows.
     */
    class EarningHistoryAdapter extends RecyclerView.Adapter<EarningHistoryAdapter.HistoryViewHolder>{
        private List<EarningModel> earningHistoryList;

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.earning_history_row, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            // Values are shown exactly as received, so an empty column appears as "-".
            EarningModel earningModel = earningHistoryList.get(position);
            holder.earningDate.setText(earningModel.getCreated_date());
            holder.earningReason.setText(earningModel.getReason());
            holder.earningCredit.setText(earningModel.getCredit());
            holder.earningDebit.setText(earningModel.getDebit());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView can lay out before the reply
            // arrives.
            return earningHistoryList == null ? 0 : earningHistoryList.size();
        }

        /**
         * Stores the reference only; the caller must call notifyDataSetChanged for the change to
         * appear.
         */
        private void addEarningHistoryList(List<EarningModel> earningHistoryList) {
            this.earningHistoryList = earningHistoryList;
        }

        /**
         * Holds the four text views, looked up once when each row view is created and reused on
         * every bind.
         */
        class HistoryViewHolder extends RecyclerView.ViewHolder {
            private TextView earningDate;
            private TextView earningReason;
            private TextView earningCredit;
            private TextView earningDebit;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                earningDate = (TextView) itemView.findViewById(R.id.earning_date);
                earningReason = (TextView) itemView.findViewById(R.id.earning_reason);
                earningCredit = (TextView) itemView.findViewById(R.id.earning_credit);
                earningDebit = (TextView) itemView.findViewById(R.id.earning_debit);
            }
        }
    }
}
