/*
 * Shows a list of main categories in a RecyclerView, with each row's name and an image that Glide
 * loads from a remote path built from the category's photo field. Tapping a row's image replaces
 * the fragment in the main container with a SubCategoryFragment that carries the category's title
 * and id, and puts that change on the back stack. The list stays null until addMainCategoryList
 * supplies one, and until then the adapter reports no rows.
 */
package com.valnetra.androidecommerce.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.fragments.SubCategoryFragment;
import com.valnetra.androidecommerce.models.MainCategory;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.MyViewHolder> {

    Context context;
    /**
     * Null until addMainCategoryList runs; it stores the caller's reference, not a copy.
     */
    List<MainCategory> mainCategoryList;
    FragmentManager fragmentManager;

    public HomeRecyclerAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MainCategory mainCategory = mainCategoryList.get(position);
        holder.mCategoryName.setText(mainCategory.getmCatName());
        // Skip the first three characters of the stored photo path
        String pathFiltered = mainCategory.getmCatPhoto().substring(3);
        Log.v("HomeRecyclerAdapter",pathFiltered);
        Glide.with(context).load("https://shop.example/admin/"+pathFiltered)
                .error(R.drawable.placeholder).into(holder.mCategoryImage);
        // The listener is set on every bind because holders are reused, and the captured final
        // mainCategory ties each click to the row's current category.
        holder.mCategoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment subCategoryFragment = new SubCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("catTitle",mainCategory.getmCatName());
                bundle.putString("catid",mainCategory.getmCatId());
                subCategoryFragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .replace(R.id.main_fragment,subCategoryFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(context.getString(R.string.actionHome))
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets the RecyclerView lay out before any data has arrived.
        return mainCategoryList == null ? 0 : mainCategoryList.size();
    }

    public void addMainCategoryList(List<MainCategory> mainCategoryList) {
        this.mainCategoryList = mainCategoryList;
        // Every row is redrawn because the whole list is replaced.
        notifyDataSetChanged();
    }

    /**
     * Looks up the image and name views once for each inflated row, so binding a reused holder
     * skips findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCategoryImage;
        private TextView mCategoryName;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCategoryImage = (ImageView) itemView.findViewById(R.id.main_category_image);
            mCategoryName = (TextView) itemView.findViewById(R.id.main_category_name);
        }
    }
}
