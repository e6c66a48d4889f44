/*
 * Shows the signed-in user's wallet balances and a bar chart of their monthly purchases.
 * onCreateView reads the stored userid and user type, binds the views through init, and applies
 * the optional isHeaderVisible and isMenuItem arguments. When a network is available it queues two
 * independent POST requests through MySingleton. dashboard_api sends the stored uname, and
 * dashboardResponse writes the wallet amounts and dates into the text views. fetchGraphById sends
 * the userid, then turns each returned record into a bar plus a text label below the chart, with
 * the shared barMaxValue field setting the chart's scale.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.GraphModel;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ithebk.barchart.BarChart;
import me.ithebk.barchart.BarChartModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Fragment {
    /**
     * Text views for the wallet amounts and their dates; dashboardResponse writes into them.
     */
    private TextView dashboard_total_price_,dashboard_eCash_price_,coupan_wallet_price_,cash_wallet_date_,coupan_date,total_purchase_date_,reward_date_;
    private LinearLayout purchase_history_txt_;
    /**
     * number holds the stored uname sent by dashboard_api; the wallet strings hold the values of
     * the most recently parsed product entry.
     */
    private String number,userid,cash_wallet,coupon_wallet,purchase_wallet,reward_wallet,created_date,userType;
    /**
     * Last value of the server's "responce" flag from the dashboard request.
     */
    private boolean responce;
    private ProgressDialog progressDialog;
    /**
     * Defaults to true, so the action bar title is set unless the arguments turn it off.
     */
    Boolean isMenuItem = true;
    Boolean isHeaderVisible = false;
    private CardView rewardWalletLayout;
    private TextView reward_wallet_price_;
private BarChart barChart;
    /**
     * Running maximum of the whole-number bar values seen so far; it starts at 0 and only grows.
     */
    private int barMaxValue = 0;
    /**
     * Records from the graph request, kept so bars and labels can be built after all records are
     * parsed.
     */
    private List<GraphModel> graphModelList=new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dashboard_fragment,container,false);
        // The graph request sends this userid; the dashboard request uses the stored uname
        // instead.
        userid= Utility_sharedPreferece.getStringPreferences(getActivity(),"userid");
        userType=Utility_sharedPreferece.getStringPreferences(getActivity(),"user_type");
        init(view);
        // The reward wallet card is shown here for this user type, before any data arrives;
        // dashboardResponse fills it in later.
        if (userType.equalsIgnoreCase("Bandhan")){
            rewardWalletLayout.setVisibility(View.VISIBLE);
        }
        barChart = view.findViewById(R.id.bar_chart_vertical);
        // Arguments are optional, and each key is checked on its own, so any absent key keeps its
        // field default.
        if (getArguments() != null) {

            if(getArguments().containsKey("isHeaderVisible")){
                isHeaderVisible= getArguments().getBoolean("isHeaderVisible", false);
            }
            if(getArguments().containsKey("isMenuItem")){
                isMenuItem= getArguments().getBoolean("isMenuItem", true);
            }

        }

        // This cast needs the host activity to be an AppCompatActivity with a support action bar.
        if(isMenuItem){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.actionDashboard));

        }
        // Without a network, neither request is sent and the views keep their layout defaults.
        if (Utilities.isNetworkAvailable(getActivity())){
            dashboard_api();
            fetchGraphById(userid);
        }else {
            Toast.makeText(getActivity(), "Check Network Connectivity", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Binds every view used by the callbacks and loads the uname used as the dashboard request
     * parameter.
     */
    private void init(View view) {
        rewardWalletLayout = view.findViewById(R.id.dashboard_reward_wallet_layout);
        dashboard_total_price_=view.findViewById(R.id.dashboard_total_price_id);
        dashboard_eCash_price_=view.findViewById(R.id.dashboard_eCash_price_id);
        coupan_wallet_price_=view.findViewById(R.id.coupan_wallet_price_id);
        cash_wallet_date_=view.findViewById(R.id.cash_wallet_date_id);
        coupan_date=view.findViewById(R.id.coupan_date_id);
        total_purchase_date_=view.findViewById(R.id.total_purchase_date_id);
        purchase_history_txt_=view.findViewById(R.id.purchase_history_txt_id);
        reward_date_=view.findViewById(R.id.reward_date_id);
        reward_wallet_price_=view.findViewById(R.id.reward_wallet_price_id);
        number= Utility_sharedPreferece.getStringPreferences(getActivity(),"uname");
        // Replacing null with an empty string lets getParams call trim on number without a null
        // check.
        if (number==null)
        {
            number="";
        }
    }

    /**
     * Posts the stored uname and fills the wallet fields, through MySingleton as fetchGraphById.
     */
    private void dashboard_api() {
        // The dialog is stored in a field so that either callback can dismiss it.
        progressDialog("Loading...");
        StringRequest request=new StringRequest(Request.Method.POST, "https://grocery.example/admin/groceryapi/api/dashboard_data", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A response that arrives after the fragment has left its activity is ignored, so
                // no view is touched.
                if (getActivity() == null) return;
                if (response != null) {
                    try {
                        // The dialog is dismissed before parsing, so a JSON failure still clears
                        // it.
                        progressDialog.dismiss();
                        Log.v("uploading",response);
                        JSONObject jsonObject=new JSONObject(response);
                        dashboardResponse(jsonObject);

                    } catch (OutOfMemoryError | NullPointerException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.v("errrr",""+error);


            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as form fields of the POST body.
                Map<String, String> param = new HashMap<>();
                param.put("uname",number.trim());
                return param;
            }
        };

        MySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * getBoolean throws JSONException when the "responce" key is missing; that exception is caught
     * below, so nothing is shown.
     */
    private void dashboardResponse(JSONObject jsonObject) {
        try {
            responce=jsonObject.getBoolean("responce");
            if (responce){
                JSONArray json_array=jsonObject.getJSONArray("product");
                // Each entry overwrites the same fields, so with several entries the views end up
                // showing the last one.
                for (int i=0; i<json_array.length(); i++) {
                    JSONObject jsonObj1 = json_array.getJSONObject(i);
                    cash_wallet = jsonObj1.getString("cash_wallet");
                    coupon_wallet = jsonObj1.getString("coupon_wallet");
                    purchase_wallet = jsonObj1.getString("purchase_wallet");
                    created_date = jsonObj1.getString("created_date");
                    //if user type is Bandhan then display reward wallet
                    if (userType.equalsIgnoreCase("Bandhan")){
                        rewardWalletLayout.setVisibility(View.VISIBLE);
                        // The reward wallet is read only for this user type, so other users'
                        // replies need no "reward_wallet" key.
                        reward_wallet=jsonObj1.getString("reward_wallet");
                        reward_wallet_price_.setText(reward_wallet +"");
                        reward_date_.setText(created_date+"");
                    }
                    coupan_wallet_price_.setText(coupon_wallet+"");
                    dashboard_eCash_price_.setText(cash_wallet + "");
                    dashboard_total_price_.setText(purchase_wallet + "");
                    // The single created_date value labels every wallet amount.
                    total_purchase_date_.setText(created_date + "");
                    coupan_date.setText(created_date+"");
                    cash_wallet_date_.setText(created_date+"");
                }
            } else {
                // A false flag is reported only through this toast.
                String msg = "Something Went Wrong";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clearing the list first stops a repeated call from doubling the records.
     */
    private void fetchGraphById(final  String userid) {
        graphModelList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/admin/groceryapi/api/getPurchaseMonthly_graph",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("responce");
                            if (status) {
                                JSONArray mArray = jsonObject.getJSONArray("success");
                                for (int i = 0; i < mArray.length(); i++) {
                                    JSONObject mObject = mArray.getJSONObject(i);
                                    String total = mObject.getString("total");
                                    String date_year = mObject.getString("date_year");
                                    String invono = mObject.getString("invono");
                                    String recstatus = mObject.getString("recstatus");
                                    // This local userid hides the method parameter inside the
                                    // loop.
                                    String userid = mObject.getString("userid");
                                    String created_date = mObject.getString("created_date");

                                    graphModelList.add(new GraphModel(total,date_year,invono,recstatus,userid,created_date));
                                    // With limit 2, "1250.75" splits into "1250" and "75", and
                                    // only the whole-number part is used.
                                    String[] totalArray = total.split("\\.", 2);
                                    // The chart maximum is updated per record; totals 300, 1250
                                    // and 800 set it to 300, then 1250, then 1250.
                                    barChart.setBarMaxValue(getBarMaxValue(Integer.parseInt(totalArray[0])));
                                }

                                // Bars are built only after the loop, so the chart already has its
                                // final maximum.
                                if (graphModelList.size()>0){
                                    List<BarChartModel> barChartModels=new ArrayList<>();
                                    for(int i=0;i<graphModelList.size();i++){
                                        BarChartModel barChartModel = new BarChartModel();
                                        String[] totalArray = graphModelList.get(i).getTotal().split("\\.", 2);
                                        // Each bar gets the same truncated whole number used for
                                        // the maximum.
                                        barChartModel.setBarValue(Integer.parseInt(totalArray[0]));
                                        barChartModel.setBarTag(null);
                                        barChartModels.add(barChartModel);
                                        // Labels are appended in the same order as the bars, so
                                        // the label at index i sits under bar i.
                                        TextView textView = new TextView(getActivity());
                                        textView.setText(graphModelList.get(i).getDate_year());
                                        textView.setTextSize(10);
                                        textView.setPadding(2,1,1,1);
                                        purchase_history_txt_.addView(textView);
                                    }
                                    // All bars are passed to the chart in one call.
                                    barChart.addBar(barChartModels);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are ignored, so the chart and labels stay empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("userid", userid);
                return param;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Each call builds a new dialog and replaces the field; being cancelable lets the user close
     * it with back.
     */
    private void progressDialog(String msg) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }


    /**
     * Returns the larger of the argument and every value passed before; for example, 900 after a
     * maximum of 1250 still returns 1250.
     */
    private int getBarMaxValue(int barMaxValue){
        if(barMaxValue > this.barMaxValue){
            this.barMaxValue = barMaxValue;
        }
        return this.barMaxValue;
    }

}
