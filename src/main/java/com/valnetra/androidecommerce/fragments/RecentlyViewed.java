/*
 * Keeps a short history of opened products as a JSON array in the stored preferences and shows it
 * as a horizontal strip. The static add method rewrites that array with the new product first.
 * onCreateView reads the array once and hands it to the adapter, so the strip reflects the history
 * as it stood when the view was made. Each row shows the product's name and photo, and a tap opens
 * that product's details with the current screen kept on the back stack.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products the user last opened in Product_Details, newest first; a tap opens that product
 * again. Product_Details records each product it has loaded through add.
 */
public class RecentlyViewed extends Fragment {

    private static final String KEY = "recently_viewed";
    /**
     * At most five entries are kept; add enforces the limit by copying older entries only while
     * the new list is shorter than this.
     */
    private static final int MAX_PRODUCTS = 5;

    /**
     * Puts the product first in the stored list, dropping an earlier entry for it and the oldest
     * past MAX_PRODUCTS.
     */
    public static void add(Context context, String pid, String pname, String photo1) {
        JSONArray viewed = viewed(context);
        JSONArray updated = new JSONArray();
        try {
            updated.put(new JSONObject().put("pid", pid).put("pname", pname).put("photo1", photo1));
            // Stored [A, B, C, D, E] plus C gives [C, A, B, D, E]; plus F gives [F, A, B, C, D],
            // so the oldest entry falls off.
            for (int i = 0; i < viewed.length() && updated.length() < MAX_PRODUCTS; i++) {
                if (!viewed.getJSONObject(i).getString("pid").equals(pid)) {
                    updated.put(viewed.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utility_sharedPreferece.setStringPreferences(context, KEY, updated.toString());
    }

    /**
     * Stored text that does not parse as a JSON array, including nothing stored yet, gives an
     * empty list.
     */
    private static JSONArray viewed(Context context) {
        try {
            return new JSONArray(Utility_sharedPreferece.getStringPreferences(context, KEY));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recently_viewed, container, false);
        JSONArray viewed = viewed(getActivity());
        // With no history, the whole inflated view is gone, not just the list.
        view.setVisibility(viewed.length() == 0 ? View.GONE : View.VISIBLE);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recently_viewed_list);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new ViewedAdapter(viewed));
        return view;
    }

    private class ViewedAdapter extends RecyclerView.Adapter<ViewedAdapter.ViewHolder> {
        private final JSONArray viewed;

        ViewedAdapter(JSONArray viewed) {
            this.viewed = viewed;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final JSONObject product = viewed.optJSONObject(position);
            holder.name.setText(product.optString("pname"));
            String photo = product.optString("photo1");
            // The stored photo path loses its first three characters before being joined to the
            // base address. A path of three characters or fewer loads the base alone, and a failed
            // load shows the placeholder.
            Glide.with(getContext()).load("https://shop.example/admin/" + (photo.length() > 3 ? photo.substring(3) : ""))
                    .error(R.drawable.placeholder)
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", product.optString("pid"));
                    Fragment fragment = new Product_Details();
                    fragment.setArguments(bundle);
                    // Adding to the back stack lets back return from the details to the screen
                    // that hosts this strip.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.main_fragment, fragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(getString(R.string.actionHome))
                            .commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the array as read in onCreateView; later calls to add do not reach this
            // adapter.
            return viewed.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final ImageView image;

            ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.view_pager_txt_id);
                image = (ImageView) itemView.findViewById(R.id.view_pager_img_id);
            }
        }
    }
}
