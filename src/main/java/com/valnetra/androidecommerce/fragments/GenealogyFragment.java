/*
 * Builds a genealogy screen from the geneology_fragment layout and fills it in code with level
 * labels, not from data. Six headers go into the parent layout, and for header i, i numbered
 * labels go into the child layout. A RecyclerView adapter that binds a list of strings to header
 * rows is declared alongside, together with a helper that shows a cancellable progress dialog.
 */
package com.valnetra.androidecommerce.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetra.androidecommerce.R;

import java.util.ArrayList;
import java.util.List;

public class GenealogyFragment extends Fragment {

    private RecyclerView genealogy_recycler_;
    private ExpandableListView genealogy_expandable_;

    private ProgressDialog progressDialog;

    private ArrayList<String>stringArrayList;

    View rootView;
    private GenealpogyAdapter genealpogyAdapter;

    private LinearLayout genealogy_parent_linear_,genealogy_child_linear_;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.geneology_fragment,container,false);
        genealogy_parent_linear_=(LinearLayout)rootView.findViewById(R.id.genealogy_parent_linear_id);
        genealogy_child_linear_=(LinearLayout)rootView.findViewById(R.id.genealogy_child_linear_id);


        // i runs from 1 to 6, and each pass adds one header such as "3st Level Members", with the
        // suffix always "st".
        for (int i=1;i<7;i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(layoutParams);
            textView.setPadding(0,10,0,10);
            textView.setText(i+"st Level Members");
            textView.setTextSize(16f);
            genealogy_parent_linear_.addView(textView);

            // Labels j from 0 to i-1 all go into one shared child layout, 1+2+…+6 = 21 in all; for
            // i = 3 they read "0st Level ", "1st Level " and "2st Level ".
            for (int j = 0; j < i; j++) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView1 = new TextView(getActivity());
                textView1.setLayoutParams(layoutParams1);
                textView1.setPadding(0,10,0,10);
                textView1.setText(j+"st Level ");
                textView1.setTextSize(16f);
                genealogy_child_linear_.addView(textView1);
            }
        }


        return rootView;
    }

    /**
     * Shows one header row per string, with getItemCount tied to the list passed in, so that list
     * must not be null.
     */
    public class GenealpogyAdapter extends RecyclerView.Adapter<GenealpogyAdapter.MyViewHolder> {

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }


        private List<String> genealogyList;
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView gen_header_row_;
            public RelativeLayout genealogy_parent_linear_;

            public MyViewHolder(View view) {
                super(view);
                gen_header_row_ = (TextView) view.findViewById(R.id.gen_header_row_id);
                genealogy_parent_linear_ = (RelativeLayout) view.findViewById(R.id.genealogy_parent_linear_id);
            }
        }

        /**
         * Keeps the caller's list reference, so later changes to it show once the adapter is
         * notified.
         */
        public GenealpogyAdapter(Context context, List<String> genealogyList) {
            this.genealogyList = genealogyList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.genealogy_head, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Row text comes straight from genealogyList at this position.
            holder.gen_header_row_.setText(genealogyList.get(position));
            holder.gen_header_row_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
        @Override
        public int getItemCount() {
            return genealogyList.size();
        }

        public void addList(){
        }
    }



    /**
     * Each call creates a new dialog and replaces the field, so only the latest dialog can be
     * reached through progressDialog.
     */
    private void progressDialog(String message){
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

}
