/*
 * Lists the PINs tied to the signed-in user. onCreateView reads the "uname" preference, attaches
 * PinsAdapter, and at once posts that value as user_id. The reply's "responce" flag and "mypins"
 * array are parsed into PinsModel objects in mPinsList. When at least one entry arrives, the
 * adapter receives that same list and is notified, and the empty-state text is hidden. An empty
 * array or a failed request shows the empty-state text instead, and every response path hides the
 * progress bar.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.models.PinsModel;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utility_sharedPreferece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPins extends Fragment {

  /**
   * Value of the "uname" preference, posted by fetchMyPins under the user_id key.
   */
  private String uname;
  private PinsAdapter pinsAdapter;
  /**
   * Given to PinsAdapter by reference after a non-empty reply. It is cleared and refilled on each
   * successful parse.
   */
  private List<PinsModel> mPinsList = new ArrayList<>();
  private ProgressBar progressBar;
  /**
   * Empty-state label, made visible for an empty array or a request error and hidden once rows
   * arrive.
   */
  private TextView no_pins_text;

  public MyPins() { }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.user_pins, container, false);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.my_pins));
    uname = Utility_sharedPreferece.getStringPreferences(getActivity(), "uname");
    RecyclerView recyclerView = view.findViewById(R.id.user_pins_recycler_view);
    no_pins_text = view.findViewById(R.id.no_pins_text);
    progressBar = view.findViewById(R.id.progress_bar);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    pinsAdapter = new PinsAdapter(getContext());
    recyclerView.setAdapter(pinsAdapter);

    // The request is sent every time the view is created, so returning to this screen fetches the
    // list again.
    fetchMyPins(uname);

    return view;
  }

  /**
   * The parameter named mobile_number receives uname from onCreateView and is posted under the
   * user_id key.
   */
  private void fetchMyPins(String mobile_number) {
    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store.example/admin/groceryapi/api/my_pins",
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                try {
                  JSONObject jsonObject = new JSONObject(response);
                  // The flag is read from the key "responce". If that key is missing, getBoolean
                  // throws and control goes to the catch below.
                  boolean responseBool = jsonObject.getBoolean("responce");
                  progressBar.setVisibility(View.INVISIBLE);
                  // A false flag only hides the spinner and leaves the list and the empty-state
                  // text unchanged.
                  if (responseBool) {
                    JSONArray jsonArray = jsonObject.getJSONArray("mypins");
                    mPinsList.clear();
                    if (jsonArray.length() > 0) {
                      for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry must carry every key read below, because getString throws
                        // JSONException on a missing key and that ends the whole parse in the
                        // catch. A JSON null is not an error: getString returns it as the text
                        // "null".
                        JSONObject mResponse = jsonArray.getJSONObject(i);
                        String pin_id = mResponse.getString("pin_id");
                        String pin_number = mResponse.getString("pin_number");
                        String pin_type = mResponse.getString("pin_type");
                        String pin_status = mResponse.getString("pin_status");
                        String gen_date = mResponse.getString("gen_date");
                        String used_date = mResponse.getString("used_date");
                        String reg_amount = mResponse.getString("reg_amount");
                        String under = mResponse.getString("under");
                        String recstatus = mResponse.getString("recstatus");
                        String created_date = mResponse.getString("created_date");
                        String userid = mResponse.getString("userid");
                        String uname = mResponse.getString("uname");
                        String fname = mResponse.getString("fname");
                        String passwrd = mResponse.getString("passwrd");
                        String gender = mResponse.getString("gender");
                        String phone = mResponse.getString("phone");
                        String address = mResponse.getString("address");
                        String city_id = mResponse.getString("city_id");
                        String email = mResponse.getString("email");
                        String acc_no = mResponse.getString("acc_no");
                        String acc_ifsc = mResponse.getString("acc_ifsc");
                        String acc_branch = mResponse.getString("acc_branch");
                        String acc_name = mResponse.getString("acc_name");
                        String sponser = mResponse.getString("sponser");
                        String pin = mResponse.getString("pin");
                        String user_type = mResponse.getString("user_type");
                        // The JSON key is "package", a Java keyword, so the local variable is
                        // named pkg.
                        String pkg = mResponse.getString("package");

                        mPinsList.add(
                                new PinsModel(
                                        pin_id,
                                        pin_number,
                                        pin_type,
                                        pin_status,
                                        gen_date,
                                        used_date,
                                        reg_amount,
                                        under,
                                        recstatus,
                                        created_date,
                                        userid,
                                        uname,
                                        fname,
                                        passwrd,
                                        gender,
                                        phone,
                                        address,
                                        city_id,
                                        email,
                                        acc_no,
                                        acc_ifsc,
                                        acc_branch,
                                        acc_name,
                                        sponser,
                                        pin,
                                        user_type,
                                        pkg
                                )
                        );
                      }
                      // INVISIBLE hides the label but keeps its space in the layout.
                      no_pins_text.setVisibility(View.INVISIBLE);
                      // The adapter now holds mPinsList itself, so the notify call below is what
                      // makes the new rows appear.
                      pinsAdapter.addPinsList(mPinsList);
                      pinsAdapter.notifyDataSetChanged();
                    } else {
                      // Reached only when "mypins" is an empty array; the adapter is left as it
                      // was.
                      no_pins_text.setVisibility(View.VISIBLE);
                    }
                  }
                } catch (JSONException e) {
                  // Parsing stops at the first bad entry or missing key. The spinner is hidden and
                  // the empty-state text is left unchanged.
                  progressBar.setVisibility(View.INVISIBLE);
                  e.printStackTrace();
                }
              }
            }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                // Any Volley failure is shown the same way as an empty result: no spinner,
                // empty-state text visible.
                progressBar.setVisibility(View.INVISIBLE);
                no_pins_text.setVisibility(View.VISIBLE);
              }
            }) {
      @Override
      protected Map<String, String> getParams() {
        // Volley sends this map form-encoded as the POST body.
        Map<String, String> postData = new HashMap<>();
        postData.put("user_id", mobile_number);
        return postData;
      }
    };
    // The request is only sent once it is handed to addToRequestQueue on the MySingleton instance.
    MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
  }

  /**
   * Binds PinsModel entries to my_pins_row views. It reports 0 items until addPinsList supplies a
   * list.
   */
  class PinsAdapter extends RecyclerView.Adapter<PinsAdapter.PinsViewHolder> {

    private Context context;
    private List<PinsModel> pinsList;

    /**
     * The context is used only to obtain a LayoutInflater for new rows.
     */
    public PinsAdapter(Context context) {
      this.context = context;
    }

    @Override
    public PinsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.my_pins_row, parent, false);
      return new PinsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PinsViewHolder holder, int position) {
      // Values are shown as received strings, so a JSON null date or amount appears as the text
      // "null".
      PinsModel pinsModel = pinsList.get(position);
      holder.pin.setText(pinsModel.getPin_number());
      holder.pin_type.setText(pinsModel.getPin_type());
      holder.pins_status.setText(pinsModel.getPin_status());
      holder.pins_register_amount.setText(pinsModel.getReg_amount());
      holder.pins_under.setText(pinsModel.getUnder());
      holder.pins_used_on.setText(pinsModel.getUsed_date());
      holder.pins_generated_on.setText(pinsModel.getGen_date());
      // An fname that was JSON null arrives as the text "null", and in that case the name view is
      // hidden rather than showing that word.
      if (pinsModel.getFname().equals("null"))
        holder.pins_used_name.setVisibility(View.GONE);
      else {
        // recycled rows may have been hidden before
        holder.pins_used_name.setVisibility(View.VISIBLE);
        holder.pins_used_name.setText(pinsModel.getFname());
      }
    }

    @Override
    public int getItemCount() {
      // A null list, before the first non-empty reply, counts as zero rows.
      return pinsList == null ? 0 : pinsList.size();
    }

    /**
     * Keeps the reference without copying; the caller must notify the adapter afterwards.
     */
    void addPinsList(List<PinsModel> list) {
      this.pinsList = list;
    }

    /**
     * Looks up the eight row views once per inflated row, so binding a recycled row does not
     * repeat findViewById.
     */
    class PinsViewHolder extends RecyclerView.ViewHolder {
      private TextView pin, pin_type, pins_register_amount, pins_generated_on, pins_used_on, pins_used_name, pins_status, pins_under;

      PinsViewHolder(View itemView) {
        super(itemView);

        pin = itemView.findViewById(R.id.pin);
        pin_type = itemView.findViewById(R.id.pin_type);
        pins_register_amount = itemView.findViewById(R.id.pins_register_amount);
        pins_generated_on = itemView.findViewById(R.id.pins_generated_on);
        pins_used_on = itemView.findViewById(R.id.pins_used_on);
        pins_used_name = itemView.findViewById(R.id.pins_used_name);
        pins_status = itemView.findViewById(R.id.pins_status);
        pins_under = itemView.findViewById(R.id.pins_under);
      }
    }
  }
}
