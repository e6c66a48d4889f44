/*
 * Runs a server product search on every change to the SearchView and lists the product names that
 * come back. setupSearch records the newest keyword, hides and empties the list for blank input,
 * and otherwise posts the keyword through fetchSearchList. searchResponse parses the "product"
 * array into searchList and hands that same list object to SearchListAdapter. Because the activity
 * and the adapter share searchList, clearing it in setupSearch also empties the rows the adapter
 * shows. A tapped row swaps a NewProduct fragment into R.id.main_fragment through this activity's
 * fragment manager and puts that change on the back stack.
 */
package com.valnetra.androidecommerce.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.fragments.NewProduct;
import com.valnetra.androidecommerce.models.SearchModel;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches products as the user types and lists the matching product names. Tapping a row
 * opens NewProduct with that row's "catid" and "scid".
 */
public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private SearchView search_keyword;
    private RecyclerView search_recycler_view;
    /**
     * Shared by reference with searchListAdapter once the first reply arrives; every clear here
     * also empties the adapter's data.
     */
    private List<SearchModel> searchList = new ArrayList<>();
    /**
     * The latest text from the SearchView; each reply is checked against it to decide whether it
     * is still wanted.
     */
    private String keyword;
    private SearchListAdapter searchListAdapter;
    private FragmentManager fragmentManager;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Taken here, before any row can be tapped, because the row click handler uses it to
        // replace the fragment.
        fragmentManager = getSupportFragmentManager();

        init();

    }

    private void init() {

        search_recycler_view = (RecyclerView) findViewById(R.id.search_recycler_view);
        search_keyword = (SearchView) findViewById(R.id.search_keyword_id);
        search_keyword.setOnQueryTextListener(this);

        // The adapter starts with no list, so getItemCount reports 0 until the first reply calls
        // addSearchList.
        searchListAdapter = new SearchListAdapter(SearchActivity.this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);

        search_recycler_view.setLayoutManager(layoutManager);
        search_recycler_view.setItemAnimator(new DefaultItemAnimator());
        search_recycler_view.setAdapter(searchListAdapter);
    }

    /**
     * Sends the keyword as a POST form field. A reply is shown only while its keyword is still the
     * one typed, so a slow reply to an earlier keystroke adds no rows after a newer one.
     */
    private void fetchSearchList(final String keyword) {

        StringRequest searchKeywordRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/search",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The parameter shadows the field: the left side is the keyword this
                        // request was sent with, the right side is whatever setupSearch stored
                        // last. For example, typing "ri" then "ric" sends two requests, and a late
                        // reply for "ri" is dropped because the field already holds "ric".
                        if (response != null && keyword.equals(SearchActivity.this.keyword)) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                searchResponse(jsonObject);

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

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<>();

                // Uses the value captured for this request, so each request carries the keyword
                // typed when it was made.
                param.put("keyword", keyword);
                return param;
            }
        };

        // Each keystroke makes its own request, sent through the app's one request queue.
        MySingleton.getInstance(SearchActivity.this).addToRequestQueue(searchKeywordRequest);
    }

    /**
     * Expects a "product" array whose entries each have "scid", "catid" and "pname" strings. A
     * missing key stops the loop and skips the notify, so the rows parsed so far sit in searchList
     * without a redraw.
     */
    public void searchResponse(JSONObject response) {

        try {

            JSONArray jsonArray = response.getJSONArray("product");

            SearchModel searchModel;

            JSONObject jsonObject;

            searchList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                jsonObject = jsonArray.getJSONObject(i);

                searchModel = new SearchModel(jsonObject.getString("scid"),
                        jsonObject.getString("catid"),
                        jsonObject.getString("pname"));

                // The shared list was emptied above, so replies to overlapping requests for the
                // same keyword do not pile up together.
                searchList.add(searchModel);

            }

            // Passes the list itself, not a copy, which keeps the adapter and the activity on the
            // same data.
            searchListAdapter.addSearchList(searchList);
            searchListAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {

        // Submitting takes the same path as typing, so pressing search sends the current text
        // again.
        setupSearch(newText);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        setupSearch(newText);

        return true;
    }

    private void setupSearch(String newText) {

        keyword = newText;
        // Blank or spaces-only text never reaches the server; for example "  " hides the list
        // instead of searching.
        if (keyword.trim().length() > 0) {
            if (Utilities.isNetworkAvailable(SearchActivity.this)) {

                search_recycler_view.setVisibility(View.VISIBLE);

                // Rows from the previous keyword are cleared and redrawn at once, so the screen
                // stays empty until the new reply arrives instead of showing old matches.
                if (searchList.size() > 0) {

                    searchList.clear();
                    searchListAdapter.notifyDataSetChanged();

                    fetchSearchList(keyword);

                } else {
                    fetchSearchList(keyword);
                }

            } else {
                Toast.makeText(SearchActivity.this, "Check Network Connection", Toast.LENGTH_LONG).show();
            }

        } else {
            // INVISIBLE hides the list but keeps its layout space.
            search_recycler_view.setVisibility(View.INVISIBLE);

            if (searchList.size() > 0) {

                searchList.clear();
                searchListAdapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * Holds a reference to the activity's list rather than a copy of its own; a null list counts
     * as zero items.
     */
    public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.SearchViewHolder> {
        private List<SearchModel> searchModelList;
        private Context context;

        public SearchListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_search, parent, false);
            return new SearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {

            final SearchModel searchModel = searchModelList.get(position);

            holder.search_title.setText(searchModel.getSearch_pname());

            holder.search_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Fragment fragment = new NewProduct();
                    Bundle data = new Bundle();
                    data.putString("catid", searchModel.getSearch_catid());
                    data.putString("scid", searchModel.getSearch_scid());

                    fragment.setArguments(data);
                    // Putting the transaction on the back stack means Back removes the NewProduct
                    // fragment again.
                    fragmentManager.beginTransaction().replace(R.id.main_fragment, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(getString(R.string.actionHome)).commit();

                }
            });
        }

        @Override
        public int getItemCount() {
            return searchModelList == null ? 0 : searchModelList.size();
        }

        /**
         * Stores the reference only; the caller must call notifyDataSetChanged itself, as
         * searchResponse does.
         */
        private void addSearchList(List<SearchModel> searchList) {
            this.searchModelList = searchList;
        }


        public class SearchViewHolder extends RecyclerView.ViewHolder {
            private TextView search_title;

            public SearchViewHolder(View itemView) {
                super(itemView);

                search_title = (TextView) itemView.findViewById(R.id.search_title_id);
            }
        }
    }
}
