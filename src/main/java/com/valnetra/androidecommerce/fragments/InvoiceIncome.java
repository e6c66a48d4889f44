/*
 * Shows a user's invoice income ledger with a credit total and a debit total. onCreateView wires
 * the list and the two total labels. If a network is available, it posts the stored "uname"
 * preference as user_id. The Volley success listener parses the "earning_history" array into
 * mEarningHistoryList and sums the Credit and Debit columns into two float totals. It then hands
 * that same list to EarningHistoryAdapter and notifies it. Each successful reply resets the list
 * and totals first, so a second fetch replaces the earlier data rather than appending to it.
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

public class InvoiceIncome extends Fragment {

  private TextView noEarningHistoryText, totalCreditEarningTextView, totalDebitEarningTextView;
  private ProgressBar progressBar;
  private String userId;
  /**
   * Running sums of the Credit and Debit columns. They are zeroed at the start of each successful
   * parse, so one response never adds onto the previous one.
   */
  private Float totalCreditPrice = 0.0f, totalDebitPrice = 0.0f;
  private EarningHistoryAdapter earningHistoryAdapter;
  /**
   * Backing list for the adapter. addEarningHistoryList keeps this very reference, so clearing it
   * here also empties what the adapter reports.
   */
  private List<EarningModel> mEarningHistoryList = new ArrayList<>();

  public InvoiceIncome() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.earning_history, container, false);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.auto_invoice_income));
    // The stored "uname" value is what the request later sends under the user_id key.
    userId = Utility_sharedPreferece.getStringPreferences(getActivity(), "uname");

    noEarningHistoryText = view.findViewById(R.id.no_earning_history_text);
    progressBar = view.findViewById(R.id.progress_bar);
    totalCreditEarningTextView = view.findViewById(R.id.credit_total_price);
    totalDebitEarningTextView = view.findViewById(R.id.debit_total_price);

    RecyclerView recyclerView = view.findViewById(R.id.earning_history_recycler_view);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(linearLayoutManager);

    // Until addEarningHistoryList runs, the adapter's list is null and getItemCount reports 0, so
    // the screen starts with an empty list.
    earningHistoryAdapter = new EarningHistoryAdapter();
    recyclerView.setAdapter(earningHistoryAdapter);

    // Without a network no request is made; the spinner is hidden and a toast is shown instead.
    if (Utilities.isNetworkAvailable(getActivity())) {
      fetchEarningHistory(userId);
    } else {
      progressBar.setVisibility(View.INVISIBLE);
      Toast.makeText(getContext(), "Check your connection", Toast.LENGTH_LONG).show();
    }

    return view;
  }

  /**
   * Builds a form POST carrying the single field user_id. The outcome arrives asynchronously
   * through one of the two listeners below, never both.
   */
  private void fetchEarningHistory(String userId) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                                    "https://store.example/admin/groceryapi/api/Auto_Invoice_Income",
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity. Returning here
                // skips every view update and toast, and those need an attached activity.
                if (getActivity() == null) return;
                try {
                  JSONObject jsonObject = new JSONObject(response);
                  boolean responseBool = jsonObject.getBoolean("response");
                  // The spinner is hidden as soon as the "response" flag parses, whether it is
                  // true or false. A false flag leaves the list and labels as they were.
                  progressBar.setVisibility(View.INVISIBLE);
                  if (responseBool) {
                    JSONArray jsonArray = jsonObject.getJSONArray("earning_history");
                    mEarningHistoryList.clear();
                    totalCreditPrice = 0.0f;
                    totalDebitPrice = 0.0f;
                    // An empty array still falls through after the toast. The list and totals stay
                    // reset, so both labels show 0 and the list is emptied.
                    if (jsonArray.length() == 0) {
                      Toast.makeText(getActivity(), "No data found", Toast.LENGTH_LONG).show();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                      JSONObject mResponse = jsonArray.getJSONObject(i);
                      /*
                       * returns
                       * uname, reason, created_date
                       * Credit, Debit
                       */
                      String uname = mResponse.getString("uname");
                      String reason = mResponse.getString("reason");
                      String createdDate = mResponse.getString("created_date");
                      String credit = mResponse.getString("Credit");
                      String debit = mResponse.getString("Debit");
                      mEarningHistoryList.add(
                              new EarningModel(
                                      uname,
                                      reason,
                                      createdDate,
                                      credit,
                                      debit
                              )
                      );

                      // A "-" marks an empty side of the entry and is skipped; any other value
                      // must parse as a float. Example: rows with Credit "10.5" and "2.25" and
                      // Debit "-" give totalCreditPrice 12.75 and totalDebitPrice 0.
                      if (!credit.equals("-"))
                        totalCreditPrice += Float.parseFloat(credit);
                      if (!debit.equals("-"))
                        totalDebitPrice += Float.parseFloat(debit);
                    }

                    // The pattern "##.##" keeps at most two decimals and drops trailing zeros. So
                    // 12.75 prints as 12.75, 12.5 as 12.5, and 3.456 rounds to 3.46.
                    totalCreditEarningTextView.setText("KWD." + new DecimalFormat("##.##").format(totalCreditPrice));
                    totalDebitEarningTextView.setText("KWD." + new DecimalFormat("##.##").format(totalDebitPrice));
                    earningHistoryAdapter.addEarningHistoryList(mEarningHistoryList);
                    earningHistoryAdapter.notifyDataSetChanged();
                  }
                } catch (JSONException e) {
                  // A malformed body or a missing key lands here. The spinner is hidden, but the
                  // total labels keep their previous text.
                  progressBar.setVisibility(View.INVISIBLE);
                  e.printStackTrace();
                }
              }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          // A network or server failure only hides the spinner. No message is shown, and any
          // earlier rows stay on screen.
          progressBar.setVisibility(View.INVISIBLE);
        }
      }) {
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
          // Volley calls this while building the request and sends the map form-encoded as the
          // POST body.
          Map<String, String> postData = new HashMap<>();
          postData.put("user_id", userId);
          return postData;
        }
      };
      // Nothing is sent until the request is handed to addToRequestQueue on the MySingleton
      // instance.
      MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * An inner class, so it can use the fragment's getContext() when inflating rows. It displays
     * the list it is given without copying it.
     */
    class EarningHistoryAdapter extends RecyclerView.Adapter<EarningHistoryAdapter.HistoryViewHolder> {

      private List<EarningModel> earningHistoryList;

      @Override
      public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.earning_history_row, parent, false);
        return new HistoryViewHolder(view);
      }

      @Override
      public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Each row shows the date, reason, credit and debit strings exactly as received, including
        // any "-" placeholders.
        EarningModel earningModel = earningHistoryList.get(position);
        holder.earningDate.setText(earningModel.getCreated_date());
        holder.earningReason.setText(earningModel.getReason());
        holder.earningCredit.setText(earningModel.getCredit());
        holder.earningDebit.setText(earningModel.getDebit());
      }

      @Override
      public int getItemCount() {
        return earningHistoryList == null ? 0 : earningHistoryList.size();
      }

      class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView earningDate, earningReason, earningCredit, earningDebit;

        public HistoryViewHolder(View itemView) {
          super(itemView);

          earningDate = itemView.findViewById(R.id.earning_date);
          earningReason = itemView.findViewById(R.id.earning_reason);
          earningCredit = itemView.findViewById(R.id.earning_credit);
          earningDebit = itemView.findViewById(R.id.earning_debit);
        }
      }

      /**
       * Stores the reference without copying. The caller must call notifyDataSetChanged
       * afterwards, as fetchEarningHistory does.
       */
      private void addEarningHistoryList(List<EarningModel> list) {
        this.earningHistoryList = list;
      }
    }
}
