/*
 * Shows the subcategories of one category in a three-column grid and opens a product list when one
 * is tapped. onCreateView reads the category id and title from the arguments and sets the action
 * bar title. If the network is up, it posts the id to the subcategory endpoint while a loading
 * dialog shows. The response listener dismisses the dialog and hands the parsed JSON to
 * sub_cat_response, which fills the shared model list and attaches a new adapter. Each row's click
 * listener replaces the main container with a NewProduct fragment, passing the ids, the row
 * position and the category title.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.Sub_categorylistModle;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryFragment extends Fragment {

    private RecyclerView sub_category_list_;
    /**
     * Rows behind the grid: cleared before each request, filled by sub_cat_response, then handed
     * to the adapter, which holds this same list object.
     */
    private ArrayList<Sub_categorylistModle> sub_categorylistModles;
    /**
     * Captured in onCreateView and used later by row clicks to swap in the product fragment.
     */
    private FragmentManager fragmentManager;
    private SubCateAdapter subCateAdapter;
    private ProgressDialog progressDialog;
    /**
     * catTitle comes from the arguments and is passed on as cattitle when a row opens products.
     */
    private String catTitle, subTitle;
    private ImageView sub_search_back_;
    private String catId;
    public SubCategoryFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.sub_fragment_layout,container, false);
        sub_categorylistModles = new ArrayList<>();
        fragmentManager=getFragmentManager();
        init(view);
        // The caller must supply an arguments bundle holding catid and catTitle.
        catId=getArguments().getString("catid");
        catTitle=getArguments().getString("catTitle");

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(catTitle);
        // Without a connection no request is sent, so the grid stays empty and only the toast
        // appears.
        if (Utilities.isNetworkAvailable(getActivity())) {
            subCategoryList(catId);
        } else
        Toast.makeText(getActivity(),"Check Network Connection",Toast.LENGTH_LONG).show();
        return view;
    }
    /**
     * Sends catid as a POST form field and fills the list asynchronously; clearing first keeps a
     * repeat call from appending to rows already held.
     */
    private void subCategoryList(final String catId) {
        sub_categorylistModles.clear();
        getProcessDialoge();
        StringRequest stringRequest =new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/get_sub_category_by_main_cat_new", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response!=null)
                {
                    try {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is not valid JSON; a parse failure is only logged and leaves the grid
                        // empty.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        sub_cat_response(jsonObject);
                    } catch (OutOfMemoryError e){
                        e.printStackTrace();
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                    // On a network or server error the dialog closes and nothing else happens, so
                    // the grid stays empty with no message.
                    progressDialog.dismiss();
            }
        }){
            @Override
            protected Map getParams() {
                Map params  = new HashMap();
                params.put("catid",catId);
                return params;
            }
        };

        // The app's one queue is used; getActivity() is null if the fragment has been detached by
        // the time this runs.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }


    /**
     * Expects a data array whose objects each carry all nine keys read below. getString throws on
     * a missing key, which ends the loop: rows parsed before it stay in the list, but no adapter
     * is set.
     */
    public void sub_cat_response(JSONObject response){
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            // An empty array shows a toast but still goes on to set up an empty grid.
            if (jsonArray.length()==0)
                Toast.makeText(getActivity(),"No Data Found",Toast.LENGTH_LONG).show();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Sub_categorylistModle sub_categorylistModle = new Sub_categorylistModle(jsonObject.getString("scid"),
                        jsonObject.getString("catid"), jsonObject.getString("subcat_name"), jsonObject.getString("description"),
                        jsonObject.getString("photo"), jsonObject.getString("recstatus"), jsonObject.getString("created_date"),
                        jsonObject.getString("under"), jsonObject.getString("lorder"));
                sub_categorylistModles.add(sub_categorylistModle);
            }
            // A new adapter and layout manager are built on each response rather than notifying an
            // existing adapter.
            subCateAdapter = new SubCateAdapter(getActivity(), sub_categorylistModles);

            // Three columns: for example, seven subcategories fill two full rows and one cell of a
            // third.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            sub_category_list_.setLayoutManager(gridLayoutManager);

            sub_category_list_.setItemAnimator(new DefaultItemAnimator());
            sub_category_list_.setAdapter(subCateAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so row clicks can reach the fragment's fragmentManager, catTitle
     * and getString.
     */
    public class SubCateAdapter extends RecyclerView.Adapter<SubCateAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<Sub_categorylistModle> categorylistModleArrayList;
        public SubCateAdapter(Context context,ArrayList<Sub_categorylistModle> categorylistModleArrayList){
            this.context = context;
            this.categorylistModleArrayList = categorylistModleArrayList;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_row,parent,false);
            return new MyViewHolder(view);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Sub_categorylistModle sub_categorylistModle = categorylistModleArrayList.get(position);
            holder.sub_cate_row_name_.setText(sub_categorylistModle.getSubCat_subcat_name());
            // the photo path is relative; its first three characters are dropped before joining it to the base address
            String sub_photo  =  sub_categorylistModle.getSubCat_photo().length() > 3 ? sub_categorylistModle.getSubCat_photo().substring(3) : "";

            // For a photo value of ../img/a.png the request goes to the base address plus
            // img/a.png. A value of three characters or fewer gives an empty path, so only the
            // base address is requested. error() shows the placeholder drawable when a load fails.
            Glide.with(context).load("https://shop.example/admin/"+sub_photo).error(R.drawable.placeholder).into(holder.sub_cate_row_image_);

            holder.sub_cate_row_parent_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String scid = sub_categorylistModle.getSubCat_scid();
                    String catid=sub_categorylistModle.getSubCat_catid();
                   Fragment fragment =new NewProduct();
                    Bundle bundle=new Bundle();
                    bundle.putString("scid",scid);
                    bundle.putString("catid",catid);
                    // subtitle carries the row's list index, not a title string.
                    bundle.putInt("subtitle",position);
                    bundle.putString("cattitle",catTitle);
                    fragment.setArguments(bundle);
                    // Replaces whatever is in main_fragment and adds the change to the back stack
                    // under the actionHome string, so Back returns to this grid.
                    fragmentManager.beginTransaction().replace(R.id.main_fragment, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(getString(R.string.actionHome)).commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it reflects whatever sub_cat_response added.
            return categorylistModleArrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{
            public TextView sub_cate_row_name_;
            public RelativeLayout sub_cate_row_parent_;
            private ImageView sub_cate_row_image_;
            public MyViewHolder(View itemView) {
                super(itemView);
                sub_cate_row_name_ = itemView.findViewById(R.id.sub_cate_row_name_id);
                sub_cate_row_parent_  = itemView.findViewById(R.id.sub_cate_row_parent_id);
                sub_cate_row_image_  = itemView.findViewById(R.id.sub_cate_row_image_id);
            }
        }
    }

    /**
     * Builds a fresh dialog on each call and stores it in the field that both response listeners
     * dismiss.
     */
    private void getProcessDialoge(){
        progressDialog =new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }
    private void init(View view) {
        sub_category_list_ = view.findViewById(R.id.sub_category_list_id);

    }

}
