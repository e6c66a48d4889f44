/*
 * Provides a product search screen: each text change or submit from the SearchView stores the
 * keyword and, when the trimmed text is non-empty and the network is up, posts it to the search
 * endpoint through the shared Volley queue. Replies for the keyword that is still current are
 * parsed into SearchModel rows, held in one list that the inner adapter shares by reference. After
 * a text change the rows are listed, and tapping one opens a NewProduct fragment with its catid
 * and scid. After a submit the first results open NewProduct directly. The fragment hides the
 * support action bar while resumed and shows it again on stop.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class NewSearchFragment extends Fragment implements android.widget.SearchView.OnQueryTextListener{

    private RecyclerView search_recycler_view;
    private SearchView search_keyword;
    /**
     * Shared with the adapter by reference after the first reply, so clearing it here also empties
     * what the adapter shows.
     */
    private List<SearchModel> searchList = new ArrayList<>();;
    private SearchListAdapter searchListAdapter;
    /**
     * Captured in onCreateView; both the submit path and row clicks use it to swap NewProduct into
     * R.id.main_fragment.
     */
    private FragmentManager fragmentManager;
    private Fragment fragment;
    /**
     * Latest query text, set on every change or submit before any request is made; replies for an
     * older keyword are dropped by comparing against it.
     */
    private String keyword;
    /**
     * True after a submit, false after a change. It is read when a reply arrives, so a reply
     * follows whichever event came last, not the one that sent it.
     */
    private boolean flag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);
        fragmentManager = getFragmentManager();
        init(view);

        return view;
    }

    /**
     * Wires the SearchView to this fragment and gives the list a vertical LinearLayoutManager; the
     * adapter starts with no list, so it reports zero items until the first reply.
     */
    private void init(View view) {

        search_recycler_view = view.findViewById(R.id.search_recycler_view);
        search_keyword = view.findViewById(R.id.search_keyword_id);
        search_keyword.setOnQueryTextListener(this);

        searchListAdapter = new SearchListAdapter(getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        search_recycler_view.setLayoutManager(mLayoutManager);
        search_recycler_view.setItemAnimator(new DefaultItemAnimator());
        search_recycler_view.setAdapter(searchListAdapter);

    }

    private void fetchSearchList(final String keyword){

        // The keyword is sent as a form field named "keyword". Responses are parsed only if they
        // are non-null and their keyword is still the one typed; error responses are ignored.
        StringRequest searchRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/search", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Example: typing "ap" then "app" sends two requests; if the "ap" reply arrives
                // after the field became "app", the captured "ap" does not match and the reply is
                // discarded.
                if(response!=null && keyword.equals(NewSearchFragment.this.keyword)){

                    // Parse failures and out-of-memory are only logged, and the current rows stay
                    // as they were.
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        searchResponse(jsonObject);

                    }catch (OutOfMemoryError outOfMemoryError){
                        outOfMemoryError.printStackTrace();
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("keyword", keyword);

                return params;
            }
        };

        // Every search call goes through the app's one Volley queue, and earlier requests are
        // never cancelled.
        MySingleton.getInstance(getActivity()).addToRequestQueue(searchRequest);

    }

    /**
     * Reads the "product" array; if it is missing, the method throws before the list is cleared,
     * so the old rows stay. A missing field inside an item stops the loop, keeps the rows added so
     * far in searchList, and leaves the adapter un-notified.
     */
    public void searchResponse(JSONObject response) {

        try{
            JSONArray jsonArray = response.getJSONArray("product");

            searchList.clear();
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Argument order is scid, catid, pname. The adapter shows pname through
                // getSearch_pname.
                SearchModel searchModel = new SearchModel(jsonObject.getString("scid"),
                        jsonObject.getString("catid"),
                        jsonObject.getString("pname"));
                // The list was emptied above, so each reply replaces the rows of an earlier one.
                searchList.add(searchModel);
            }
            // On submit, open the matching products directly instead of listing them
            if (flag) {
                // Each pass commits a replace of R.id.main_fragment, and the check at index 1 ends
                // the loop, so at most two NewProduct fragments are committed. With three results
                // only those at index 0 and 1 open, the second on top of the first on the back
                // stack; an empty result opens nothing.
                for (int i = 0; i < searchList.size(); i++) {
                    Fragment fragment = new NewProduct();
                    Bundle catBundle = new Bundle();
                    catBundle.putString("catid", searchList.get(i).getSearch_catid());
                    catBundle.putString("scid", searchList.get(i).getSearch_scid());
                    fragment.setArguments(catBundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_fragment, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(getString(R.string.actionHome))
                            .commit();
                    if (1 == i) {
                        break;
                    }
                }
            }else{
                // Hands over the same list object, so later clears in setupSearch reach the
                // adapter without calling addSearchList again.
                searchListAdapter.addSearchList(searchList);
                searchListAdapter.notifyDataSetChanged();
            }

        }catch (JSONException e){
            e.printStackTrace();
        }


    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        flag = true;
        setupSearch(query);
        // Returning false lets the SearchView run its default submit handling after the search is
        // sent.
        return false;

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        flag = false;
        setupSearch(newText);
        // Returning true marks the change as handled by this listener.
        return true;
    }

    private void setupSearch(String newText){

        this.keyword = newText;
        // Whitespace-only text counts as empty: the list is hidden and cleared, and because
        // keyword was already updated, replies still in flight are dropped.
        if (keyword.trim().length() > 0) {

            boolean status = Utilities.isNetworkAvailable(getActivity());
            if (status) {
                search_recycler_view.setVisibility(View.VISIBLE);
                // Both branches fetch; the branch only decides whether the old rows are cleared
                // and removed from view first.
                if(searchList.size()>0){
                    searchList.clear();
                    searchListAdapter.notifyDataSetChanged();
                    fetchSearchList(keyword);
                }else{
                    fetchSearchList(keyword);
                }

            } else {
                // When offline, no request is sent and rows from the previous keyword stay listed,
                // while late replies for that keyword are dropped because keyword has changed.
                Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
            }

        }else{
            search_recycler_view.setVisibility(View.INVISIBLE);
            if (searchList.size() > 0) {
                searchList.clear();
                searchListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the support action bar while the search screen is resumed, and onStop shows it again.
     * Both casts need the host to be an AppCompatActivity with a support action bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.SearchViewHolder> {

        private List<SearchModel> searchModelList;
        private Context context;

        public SearchListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_search, parent, false);

            return new SearchViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {

                final SearchModel searchModel = searchModelList.get(position);

                // Only pname is shown. catid and scid travel in the bundle to NewProduct when the
                // title is tapped, and the transaction goes on the back stack under the name
                // R.string.actionHome.
                holder.search_title.setText(searchModel.getSearch_pname());
                holder.search_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Fragment fragment = new NewProduct();
                        Bundle catBundle = new Bundle();
                        catBundle.putString("catid", searchModel.getSearch_catid());
                        catBundle.putString("scid",searchModel.getSearch_scid());
                        fragment.setArguments(catBundle);
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_fragment,fragment)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .addToBackStack(getString(R.string.actionHome))
                                .commit();

                    }
                });

        }

        @Override
        public int getItemCount() {
            // Null until the first reply reaches addSearchList, which counts as zero rows.
            return searchModelList == null ? 0 : searchModelList.size();
        }

        /**
         * Stores the reference rather than a copy, so the adapter and the fragment read the same
         * rows.
         */
        private void addSearchList(List<SearchModel> searchModelList) {
            this.searchModelList = searchModelList;
        }

        public class SearchViewHolder extends RecyclerView.ViewHolder {

            private TextView search_title;

            public SearchViewHolder(View itemView) {
                super(itemView);
                search_title = itemView.findViewById(R.id.search_title_id);
            }
        }
    }
}
