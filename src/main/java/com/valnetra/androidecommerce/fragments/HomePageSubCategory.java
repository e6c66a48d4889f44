/*
 * Sets the toolbar title, lays a three-column grid over a HomeRecyclerAdapter, and fetches the
 * categories with a GET whose JSON body holds a "data" array. Each array element becomes a
 * MainCategory built from eight string fields in a fixed order. The finished list is handed to the
 * adapter in one call. A failed request leaves the grid empty.
 */
package com.valnetra.androidecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.adapters.HomeRecyclerAdapter;
import com.valnetra.androidecommerce.models.MainCategory;
import com.valnetra.androidecommerce.utils.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every main category in the home page's grid; a tile opens its SubCategoryFragment as a home
 * tile does.
 */
public class HomePageSubCategory extends Fragment {

    private final List<MainCategory> categoryList = new ArrayList<>();
    private HomeRecyclerAdapter customAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_fragment_layout, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.actionShopByCategories));
        RecyclerView categoryRecycler = (RecyclerView) view.findViewById(R.id.sub_category_list_id);
        // Three columns; rows are filled left to right in list order.
        categoryRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The fragment manager is passed in so the adapter can open a new screen when a tile is
        // tapped.
        customAdapter = new HomeRecyclerAdapter(getContext(), getFragmentManager());
        categoryRecycler.setAdapter(customAdapter);
        fetchAllCategories();
        return view;
    }

    private void fetchAllCategories() {
        // Cleared before each fetch so a repeated fetch does not double the list; the adapter gets
        // the list only once the answer arrives.
        categoryList.clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://grocery-shop.example/admin/groceryapi/api/get_category", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject category = jsonArray.getJSONObject(i);
                        // Arguments go in this order: catid, cat_name, description, photo,
                        // recstatus, created_date, under, lorder. A missing key throws, and the
                        // adapter is then never given the list.
                        categoryList.add(new MainCategory(category.getString("catid"), category.getString("cat_name"),
                                category.getString("description"), category.getString("photo"), category.getString("recstatus"),
                                category.getString("created_date"), category.getString("under"), category.getString("lorder")));
                    }
                    // Called once, after every element is parsed, so the grid fills in one step.
                    customAdapter.addMainCategoryList(categoryList);
                } catch (JSONException e) {
                    // Only logged; the grid stays as it was with no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }
}
