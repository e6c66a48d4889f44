/*
 * Shows a searchable list of cities and hands the tapped city's name back to the caller as the
 * "result" extra with RESULT_OK. onCreate binds the views and, when the network is up, posts one
 * request. cityResposnse turns the reply's JSON "data" array into CityModle rows and a new
 * CityAdapter. The activity's city list and the adapter share one list object. The adapter keeps
 * its own copy of every loaded city and, on each change to the search box, clears and refills the
 * shared list with the names that contain the typed text. Typing before the reply arrives filters
 * nothing, because the adapter does not exist yet.
 */
package com.valnetra.androidecommerce.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.CityModle;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSelectionActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText select_city_searchbox_;
    private ImageView city_back_;
    private RecyclerView select_city_recycler_;
    private ProgressDialog progressDialog;
    /**
     * Handed by reference to CityAdapter, so filtering rewrites this same list; after a search it
     * holds only the rows on screen, not every city.
     */
    private List<CityModle> cityModlesList = new ArrayList<>();
    private CityAdapter cityAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_selection);

        // Replaced with a new empty list before any reply can arrive; cityResposnse only appends
        // to it.
        cityModlesList = new ArrayList<>();

        // Views must be bound before the network branch, because the reply fills
        // select_city_recycler_ and the watcher below is attached to select_city_searchbox_.
        init();

        // Without a connection no request is sent, the list stays empty and no adapter is made, so
        // the search box has nothing to filter.
        if (Utilities.isNetworkAvailable(this)){

            cityApi();

        }else{
            Toast.makeText(LocationSelectionActivity.this,"Check Network Connection",Toast.LENGTH_LONG).show();
        }

        select_city_searchbox_.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // The adapter only exists once the city list has been loaded
                if (cityAdapter != null) {
                    cityAdapter.filterList(s.toString());
                }
            }
        });

    }

    private void init() {

        select_city_searchbox_ = (EditText) findViewById(R.id.select_city_searchbox_id);
        city_back_ = (ImageView) findViewById(R.id.city_back_id);
        select_city_recycler_ = (RecyclerView) findViewById(R.id.select_city_recyler_id);

        city_back_.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.city_back_id) {

            // Leaves without calling setResult, so no "result" extra reaches the caller.
            onBackPressed();
            finish();
        }
    }


    private void cityApi() {

        // The dialog is kept in progressDialog so that either listener below can close it.
        getProcessDialoge();

        StringRequest cityRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/get_city",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {

                                // Dismissed before parsing, so a malformed reply still closes the
                                // dialog; its JSONException is only logged and the list stays
                                // empty.
                                progressDialog.dismiss();

                                JSONObject jsonObject = new JSONObject(response);

                                cityResposnse(jsonObject);

                            } catch (OutOfMemoryError err) {

                                err.printStackTrace();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

            }
        });

        // The request runs asynchronously through the app's shared queue, so both listeners run
        // after onCreate has returned.
        MySingleton.getInstance(LocationSelectionActivity.this).addToRequestQueue(cityRequest);
    }


    /**
     * Expects an object with a "data" array whose entries each carry "id", "state_id" and
     * "city_name" strings. A missing key throws out of the loop, which keeps the rows already
     * added but skips the adapter setup, so nothing is shown. For example, a reply with two valid
     * cities followed by one without "city_name" leaves two items in cityModlesList and no
     * adapter.
     */
    public void cityResposnse(JSONObject response){

        try {

            JSONArray jsonArray = response.getJSONArray("data");

            CityModle cityModle;

            JSONObject jsonObject;

            for (int i=0;i<jsonArray.length();i++){

                jsonObject = jsonArray.getJSONObject(i);

                cityModle = new CityModle(jsonObject.getString("id"),
                        jsonObject.getString("state_id"),
                        jsonObject.getString("city_name"));

                // Appends, so the list grows if this runs again, and each call builds a new
                // adapter over the whole list.
                cityModlesList.add(cityModle);

            }

            // The adapter snapshots the list now, so its filter base is exactly the cities parsed
            // up to this point.
            cityAdapter = new CityAdapter(LocationSelectionActivity.this,cityModlesList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

            select_city_recycler_.setLayoutManager(layoutManager);
            select_city_recycler_.setItemAnimator(new DefaultItemAnimator());
            select_city_recycler_.setAdapter(cityAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getProcessDialoge() {

        progressDialog = new ProgressDialog(LocationSelectionActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }

    /**
     * Binds the shared list to rows. arraylist is the unfiltered copy made in the constructor and
     * is not changed afterwards, so every filter starts from all loaded cities.
     */
    public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {
        private List<CityModle> cityModlesList;
        private Context context;
        private ArrayList<CityModle> arraylist;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView city_row_cityName_;
            public RelativeLayout city_row_parent_;

            public MyViewHolder(View itemView) {
                super(itemView);

                city_row_cityName_ = (TextView) itemView.findViewById(R.id.city_row_cityName_id);
                city_row_parent_ = (RelativeLayout) itemView.findViewById(R.id.city_row_parent_id);

            }
        }

        public CityAdapter(Context context, List<CityModle> cityModlesList) {
            this.context = context;
            this.cityModlesList = cityModlesList;
            // Copying into a separate list is what lets filterList clear cityModlesList without
            // losing the cities it must search.
            this.arraylist = new ArrayList<CityModle>();
            this.arraylist.addAll(cityModlesList);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cityrow, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Captured by the listener made on this bind; each rebind of a recycled holder
            // installs a new listener with that position's city.
            final CityModle cityModle = cityModlesList.get(position);

            holder.city_row_cityName_.setText(cityModle.getCity_city_name());

            holder.city_row_parent_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.putExtra("result", cityModle.getCity_city_name());
                    // Finishing right after setResult returns the city name to the caller that
                    // started this activity for a result.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return cityModlesList.size();
        }

        /**
         * Matches by case-insensitive substring in the device locale. For example, with cities
         * "Pune" and "Surat", typing "U" becomes "u" and keeps both, "ur" keeps only "Surat", and
         * an empty string restores both in their original order.
         */
        public void filterList(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            cityModlesList.clear();
            if (charText.length() == 0) {
                cityModlesList.addAll(arraylist);

            } else {
                for (CityModle cm : arraylist) {
                    if (cm.getCity_city_name().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        cityModlesList.add(cm);
                    }
                }
            }
            // A full refresh, since rows can both appear and vanish in one call.
            notifyDataSetChanged();
        }
    }

    private void filter(String query) {

        ArrayList<String> filterList = new ArrayList<>();

        for (CityModle cityModle : cityModlesList) {

            String cityName = cityModle.getCity_city_name().toLowerCase();

            if (cityName.contains(query.toLowerCase())) {

                filterList.add(cityModle.getCity_city_name());

            }
        }

    }
}
