/*
 * Loads one product by id from a POST endpoint, shows its price, capacity, picture and
 * description, and lets the user add that product to the local cart or change its quantity there.
 * onCreateView binds the views, starts getProductDetails when a network is available, and wires
 * the listeners. The detail response fills the string fields (pid, pcid, capacity, units, disc,
 * cashback and the rest), and the cart listeners copy those fields into the map they pass to
 * DbHandler.setCart. Tapping the capacity text loads the capacity rows into
 * capacityModleArrayList, which the spinner adapter holds by reference. Choosing a capacity
 * overwrites the same fields and price views, and the cart buttons read the price back from
 * product_price_new.
 */
package com.valnetra.androidecommerce.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetra.androidecommerce.LocalStoragePackage.DbHandler;
import com.valnetra.androidecommerce.R;
import com.valnetra.androidecommerce.activities.MainActivity;
import com.valnetra.androidecommerce.models.CapacityModle;
import com.valnetra.androidecommerce.utils.MySingleton;
import com.valnetra.androidecommerce.utils.Utilities;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is also a click listener; its onClick reacts only to the product_capacity id and
 * ignores every other view.
 */
public class Product_Details extends Fragment  implements View.OnClickListener{

    TextView product_desc;
    SliderLayout sliderLayout;
    ImageView sliderImageView;
    PagerIndicator pagerIndicator;
    RecyclerView productQuantityRecyclerView;
    TextView productAddToCartBtn;
    RelativeLayout product_details_layout;
    ProgressBar progress_bar;

    View rootView;
    ImageView productImage;
    TextView product_title;
    TextView product_category;
    TextView product_price_old;
    TextView product_price_new;
    TextView product_price_save;
    TextView product_capacity;

    /**
     * These hold the last product row received, and a capacity selection later overwrites some of
     * them; they stay null until the detail response arrives, so a cart tap before then puts null
     * values into the cart map.
     */
    String pid, scid, capacity, pcid, sprice, pprice,
            units, disc, cashback, shopid, fname, catid, cat_name,
            brand, brandid, pname, pdescr, photo1;

    /**
     * Taken from the "product_id" argument and sent by both the detail request and the capacity
     * request.
     */
    private String productId;
    private Spinner detail_sub_product_child_spiner_;
    private SpinnerCapacityAdapter capacityAdapter;
    /**
     * A new list is created on each tap of the capacity text; after addSpinnerItem the adapter
     * holds this same list, so position i in onItemSelected indexes exactly the rows the spinner
     * shows.
     */
    private ArrayList<CapacityModle> capacityModleArrayList;
    CapacityModle capacityModle;

    private RelativeLayout product_details_plus_minus_;
    private DbHandler dbcart;
    TextView detail_tv_quantity_;
    ImageView detail_minus_image_, detail_plus_image_;
    /**
     * Stored cart counter held as text; both quantity handlers reset it to "0" when they finish,
     * so the add button normally computes a counter of 1.
     */
    private String counter = "0";

    List<String> itemImages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment returns this view at the end of
        // the method for its host to attach.
        rootView = inflater.inflate(R.layout.product_details, container, false);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.product_description));

        // Every cart lookup, insert, update and delete in the listeners below goes through this
        // handler.
        dbcart = new DbHandler(getActivity());

        product_details_layout = (RelativeLayout) rootView.findViewById(R.id.product_details_layout);
        progress_bar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        product_desc = (TextView) rootView.findViewById(R.id.product_desc);

        sliderLayout = (SliderLayout) rootView.findViewById(R.id.product_cover_slider);
        pagerIndicator = (PagerIndicator) rootView.findViewById(R.id.product_slider_indicator);

        productImage = (ImageView) rootView.findViewById(R.id.product_image);
        product_title = (TextView) rootView.findViewById(R.id.product_title);
        product_category = (TextView) rootView.findViewById(R.id.product_category);
        product_price_old = (TextView) rootView.findViewById(R.id.product_price_old);
        product_price_new = (TextView) rootView.findViewById(R.id.product_price_new);
        product_price_save = (TextView) rootView.findViewById(R.id.product_price_save);
        product_capacity = (TextView) rootView.findViewById(R.id.product_capacity);
        productAddToCartBtn = (TextView) rootView.findViewById(R.id.product_cart_btn);

        product_details_plus_minus_ = (RelativeLayout)rootView.findViewById(R.id.product_details_plus_minus_id);
        detail_tv_quantity_ = (TextView) rootView.findViewById(R.id.detail_tv_quantity_id);
        detail_minus_image_ = (ImageView) rootView.findViewById(R.id.detail_minus_image_id);
        detail_plus_image_ = (ImageView) rootView.findViewById(R.id.detail_plus_image_id);

        productQuantityRecyclerView = (RecyclerView) rootView.findViewById(R.id.product_quantity_recycler_view);

        detail_sub_product_child_spiner_ = (Spinner) rootView.findViewById(R.id.detail_sub_product_child_spiner_id);

        // Turns off nested scrolling on the quantity list so it does not consume scroll gestures
        // itself.
        productQuantityRecyclerView.setNestedScrollingEnabled(false);

        // Without arguments no request is made and no visibility is changed here, so every product
        // field stays null.
        if(getArguments()!=null) {
            productId = getArguments().getString("product_id");
            // When offline, the progress bar and content are both hidden and a snackbar is shown;
            // nothing here retries the load later.
            if(Utilities.isNetworkAvailable(getActivity())) {
                getProductDetails(productId);
            }else{
                progress_bar.setVisibility(View.INVISIBLE);
                product_details_layout.setVisibility(View.INVISIBLE);
                Snackbar.make(rootView, "No internet connection", Snackbar.LENGTH_LONG).show();
            }
        }
        // Each tap replaces the list and the adapter, then requests the capacities. The text is
        // swapped for the spinner only when a network is available, so an offline tap leaves the
        // text in place to be tapped again.
        product_capacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                capacityModleArrayList= new ArrayList<>();
                capacityAdapter = new SpinnerCapacityAdapter(getActivity());
                detail_sub_product_child_spiner_.setAdapter(capacityAdapter);

                if(Utilities.isNetworkAvailable(getActivity())) {
                    productCapacityList(productId);
                    product_capacity.setVisibility(View.GONE);
                    detail_sub_product_child_spiner_.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(getActivity(), "Check Network Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Spinner normally reports position 0 as selected once its adapter has rows, so the first
        // capacity's prices can replace the initially loaded ones without a user tap.
        detail_sub_product_child_spiner_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads from the shared list rather than the adapter, because the adapter's
                // getItem returns null.
                capacityModle= capacityModleArrayList.get(i);

                String cap_sprice = capacityModle.getCap_sprice();
                String cap_cashback = capacityModle.getCap_cashback();
                String cap_disc= capacityModle.getCap_disc();

                // Defaults shown before the discount checks: new price is pprice, and the save
                // text shows cashback without the word "Save". When both disc and cashback are 0,
                // these defaults remain on screen.
                product_price_old.setText("KWD. " + capacityModle.getCap_sprice());
                product_price_new.setText(capacityModle.getCap_pprice());
                product_price_save.setText("KWD. " + capacityModle.getCap_cashback());
                product_capacity.setText(capacityModle.getCap_capacity() + capacityModle.getCap_units());
                pcid = capacityModle.getCap_pcid();
                capacity = capacityModle.getCap_capacity();
                units = capacityModle.getCap_units();
                cashback = cap_cashback;
                disc = cap_disc;

                // The sale price shown is sprice minus disc as a float, as on the first load.
                // Example: sprice "2.750" and disc "0.500" give 2.25, which is shown as "2.25".
                // Any non-numeric sprice, disc or cashback throws NumberFormatException here,
                // inside the selection callback.
                float pPrice = Float.parseFloat(cap_sprice) - Float.parseFloat(cap_disc);
                // A positive disc takes precedence over cashback. Example: disc "0", cashback
                // "0.250" skips this branch and shows "Save KWD. 0.250", with the new price equal
                // to sprice minus 0.
                if(Float.parseFloat(cap_disc) > 0.0){
                    product_price_save.setText("Save KWD. " + cap_disc);
                    product_price_new.setText("" + pPrice);
                    product_price_old.setText("KWD. " + cap_sprice);
                }   else if(Float.parseFloat(cap_cashback) > 0.0){
                    product_price_save.setText("Save KWD. " + cap_cashback);
                    product_price_new.setText("" + pPrice);
                    product_price_old.setText("KWD. " + cap_sprice);
                }

                // Show the quantity controls if this capacity is already in the cart
                String pcid = dbcart.getProductPCID(capacityModle.getCap_pcid());
                String pCapacity = dbcart.getProductCapacity(capacityModle.getCap_pcid());
                String cart_qty =  dbcart.getCartItemCartQty(capacityModle.getCap_pcid());

                // The quantity controls appear only when both the stored pcid and the stored
                // capacity match this row. A non-null pcid with a null stored capacity would throw
                // on equals.
                if(pcid !=null) {
                    if (pcid.equals(capacityModle.getCap_pcid()) && pCapacity.equals(capacityModle.getCap_capacity())){
                        product_details_plus_minus_.setVisibility(View.VISIBLE);
                        productAddToCartBtn.setVisibility(View.GONE);
                        // Shows the stored cart quantity for this capacity so that plus and minus
                        // continue from it.
                        detail_tv_quantity_.setText(""+cart_qty);
                    } else {
                        product_details_plus_minus_.setVisibility(View.GONE);
                        productAddToCartBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    product_details_plus_minus_.setVisibility(View.GONE);
                    productAddToCartBtn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        productAddToCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The add proceeds whenever getCartCount returns zero or more.
                if(dbcart.getCartCount() >= 0) {

                    // With counter at "0", this gives 1, which is stored as the row's counter.
                    int counter_ = Integer.parseInt(counter) + 1;

                    // The price is read back from the on-screen text, so it is the price last
                    // displayed there, from the initial load or from the capacity chosen.
                    String product_price = product_price_new.getText().toString();

                    // The same keys are built by all three cart handlers; "pcid" identifies the
                    // cart row, and "counter" carries the new counter value.
                    HashMap<String, String> cartMap = new HashMap<>();
                    cartMap.put("pid", pid);
                    cartMap.put("cart_capacity", capacity);
                    cartMap.put("cart_pprice", "" + product_price);
                    cartMap.put("cart_units", units);
                    cartMap.put("cart_cashback", cashback);
                    cartMap.put("cart_shopid", shopid);
                    cartMap.put("cart_catid", catid);
                    cartMap.put("cart_pname", pname);
                    cartMap.put("cart_photo1", "" + photo1);
                    cartMap.put("cart_created_sprice", "" + product_price);
                    cartMap.put("counter", String.valueOf(counter_));
                    cartMap.put("pcid", pcid);
                    cartMap.put("disc", disc);

                    // Set before setCart because the quantity passed in is read back from this
                    // view, so a new row always starts at "1".
                    detail_tv_quantity_.setText("1");
                    // Both price arguments are the displayed new price, so the stored price
                    // follows the last capacity shown, not the server's pprice field.
                    dbcart.setCart(cartMap,
                            detail_tv_quantity_.getText().toString(),
                            counter_,
                            product_price);

                    productAddToCartBtn.setVisibility(View.GONE);
                    product_details_plus_minus_.setVisibility(View.VISIBLE);

                    Snackbar.make(view, getActivity().getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();
                    // Updates the cart badge through a static method on MainActivity; the cast
                    // below requires the host to be MainActivity.
                    MainActivity.setCartCounter(""+ dbcart.getCartCount());
                    Utilities.animateCartMenuIcon(getActivity(),(MainActivity)getActivity());
                }
            }
        });

        // Adds one to the shown quantity, reads the stored counter for the current pcid, and
        // rewrites the row only if it is already in the cart.
        detail_plus_image_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.animateCartMenuIcon(getActivity(),(MainActivity)getActivity());
                // Throws NumberFormatException if the quantity text is empty or not a whole
                // number.
                int quantity = Integer.valueOf(detail_tv_quantity_.getText().toString());
                quantity++;

                detail_tv_quantity_.setText(String.valueOf(quantity));
                String product_price = product_price_new.getText().toString();

                HashMap<String, String> cartMap = new HashMap<>();

                // Integer.parseInt throws NumberFormatException when the stored counter is null or
                // not numeric. Example: a stored "2" yields a counter of 3.
                counter = dbcart.getCartItemCartCounter(pcid);
                int counter_ = Integer.parseInt(counter)+1;

                cartMap.put("pid", pid);
                cartMap.put("cart_capacity", capacity);
                cartMap.put("cart_pprice", "" + product_price);
                cartMap.put("cart_units", units);
                cartMap.put("cart_cashback", cashback);
                cartMap.put("cart_shopid", shopid);
                cartMap.put("cart_catid", catid);
                cartMap.put("cart_pname", pname);
                cartMap.put("cart_photo1", "" + photo1);
                cartMap.put("cart_created_sprice", "" + product_price);
                cartMap.put("counter", String.valueOf(counter_));
                cartMap.put("pcid", pcid);
                cartMap.put("disc", disc);

                // A non-"0" quantity updates the existing row, passing the new quantity text and
                // counter. A "0" quantity instead brings back the add button and deletes the row.
                if(!detail_tv_quantity_.getText().toString().equalsIgnoreCase("0")) {
                    if (dbcart.isInCart(cartMap.get("pcid"))) {
                        dbcart.setCart(cartMap, detail_tv_quantity_.getText().toString(), counter_, product_price_new.getText().toString());
                    }
                } else {
                    productAddToCartBtn.setVisibility(View.VISIBLE);
                    product_details_plus_minus_.setVisibility(View.INVISIBLE);
                    dbcart.removeItemFromCart(cartMap.get("pcid"));
                }
                // Reset so that the add button, if shown again, computes its counter from "0".
                counter = "0";
                MainActivity.setCartCounter(""+ dbcart.getCartCount());
                Snackbar.make(view, getActivity().getString(R.string.item_added_to_cart), Snackbar.LENGTH_SHORT).show();
            }
        });

        // Decrements the shown quantity but never goes below 0, treating empty text as 0. Example:
        // "1" becomes "0", so the row is deleted and the add button returns.
        detail_minus_image_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = 0;
                if(!detail_tv_quantity_.getText().toString().equalsIgnoreCase("")) {
                    quantity = Integer.valueOf(detail_tv_quantity_.getText().toString());
                }
                if (quantity > 0) {
                    quantity--;
                    detail_tv_quantity_.setText(String.valueOf(quantity));
                }

                String product_price = product_price_new.getText().toString();

                HashMap<String, String> cartMap = new HashMap<>();

                counter = dbcart.getCartItemCartCounter(pcid);
                // Stored counter minus one; for example, "3" gives 2, which is written to the row
                // together with the lowered quantity.
                int counter_ = Integer.parseInt(counter)-1;

                cartMap.put("pid", pid);
                cartMap.put("cart_capacity", capacity);
                cartMap.put("cart_pprice", "" + product_price);
                cartMap.put("cart_units", units);
                cartMap.put("cart_cashback", cashback);
                cartMap.put("cart_shopid", shopid);
                cartMap.put("cart_catid", catid);
                cartMap.put("cart_pname", pname);
                cartMap.put("cart_photo1", "" + photo1);
                cartMap.put("cart_created_sprice", "" + product_price);
                cartMap.put("counter", String.valueOf(counter_));
                cartMap.put("pcid", pcid);
                cartMap.put("disc", disc);

                if (!detail_tv_quantity_.getText().toString().equalsIgnoreCase("0")) {
                    if (dbcart.isInCart(cartMap.get("pcid"))) {
                        dbcart.setCart(cartMap, detail_tv_quantity_.getText().toString(), counter_, product_price_new.getText().toString());
                    } else {
                        productAddToCartBtn.setVisibility(View.VISIBLE);
                        product_details_plus_minus_.setVisibility(View.GONE);
                    }
                } else {
                    // When the quantity reaches 0, the row is removed. The controls become
                    // INVISIBLE here, so they keep their layout space, unlike the GONE used
                    // elsewhere.
                    productAddToCartBtn.setVisibility(View.VISIBLE);
                    product_details_plus_minus_.setVisibility(View.INVISIBLE);
                    dbcart.removeItemFromCart(cartMap.get("pcid"));
                }
                MainActivity.setCartCounter(""+ dbcart.getCartCount());
                counter = "0";
            }
        });
        return rootView;
    }

    /**
     * Sends product_id as a form field. A successful response fills the fields and views, a failed
     * request shows a lasting snackbar, and a JSON error only prints a stack trace.
     */
    private void getProductDetails(final String productId) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/single_product_by_id",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // getContext is null once the fragment is detached, so a late response
                        // returns before touching views or Glide.
                        if (getContext() == null) return;
                        try {
                            JSONObject o = new JSONObject(response);
                            // The server flag is read under the key "responce". A false value
                            // leaves the progress bar and the content exactly as they were.
                            Boolean responce = o.getBoolean("responce");

                            if(responce){
                                JSONArray jsonArray = o.getJSONArray("product");
                                // An empty product array also changes no visibility, so the screen
                                // keeps whatever the layout first showed.
                                if (jsonArray.length()>0)
                                {
                                    progress_bar.setVisibility(View.INVISIBLE);
                                    product_details_layout.setVisibility(View.VISIBLE);
                                    productAddToCartBtn.setVisibility(View.VISIBLE);
                                    // Each row overwrites the same fields and views, so when
                                    // several rows arrive, the last one is what stays on screen
                                    // and goes into the cart.
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        pid= object.getString("pid");
                                        scid= object.getString("scid");
                                        capacity= object.getString("capacity");
                                        pcid= object.getString("pcid");

                                        sprice= object.getString("sprice");
                                        pprice= object.getString("pprice");
                                        units= object.getString("units");
                                        disc= object.getString("disc");
                                        cashback= object.getString("cashback");

                                        shopid= object.getString("shopid");
                                        fname= object.getString("fname");
                                        catid= object.getString("catid");
                                        cat_name= object.getString("cat_name");
                                        brand= object.getString("brand");
                                        brandid= object.getString("brandid");

                                        pname= object.getString("pname");
                                        pdescr= object.getString("pdescr");
                                        photo1= object.getString("photo1");

                                        // These values are not kept, but getString throws
                                        // JSONException when a key is missing, so the row must
                                        // contain each of them or parsing stops in the catch
                                        // below.
                                        object.getString("photo2");
                                        object.getString("photo3");
                                        object.getString("photo4");
                                        object.getString("photo5");

                                        object.getString("disp_order");
                                        object.getString("keywords");

                                        object.getString("pcode");
                                        object.getString("recstatus");
                                        object.getString("created_date");

                                        // The initial load computes the same sprice minus disc
                                        // as choosing a capacity later. Example: 2.75 minus 0.5
                                        // shows "2.25".
                                        float pPrice = Float.parseFloat(sprice) - Float.parseFloat(disc);

                                        product_title.setText(pname);
                                        product_category.setText(cat_name);
                                        product_price_old.setText("KWD. " + sprice);
                                        product_price_new.setText("" + pPrice);
                                        // The first load shows cashback as the saving, without the
                                        // "Save" prefix that a capacity selection adds.
                                        product_price_save.setText("KWD. "+cashback);
                                        product_capacity.setText(capacity + units);
                                        product_desc.setText("Product Description - " + pdescr);

                                        // photo1 is a relative path; its first three characters are dropped
                                        String imagePath = "https://shop.example/admin/"+photo1.substring(3);
                                        Glide.with(getContext()).load(imagePath).into(productImage);
                                        // Records the product with the raw photo1 value, not the
                                        // trimmed URL built above.
                                        RecentlyViewed.add(getContext(), pid, pname, photo1);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The same detach guard keeps a late failure from touching views.
                if (getContext() == null) return;
                progress_bar.setVisibility(View.INVISIBLE);
                product_details_layout.setVisibility(View.INVISIBLE);
                // LENGTH_INDEFINITE keeps the message up until it is dismissed or replaced, since
                // nothing here retries the request.
                Snackbar.make(rootView, "Couldn't Load", Snackbar.LENGTH_INDEFINITE).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // The id is sent exactly as given, whereas the capacity request trims it first.
                Map<String, String> params = new HashMap<>();
                params.put("product_id", productId);
                return params;
            }
        };
        // Product details and capacities below go through the shared queue.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Builds slides from a main image path under key "a" and extra paths under keys "b0", "b1",
     * and so on. Slides are added in HashMap key order, which need not match the list order.
     */
    private void ImageSlider(String path1, List<String> pathlist) {
        HashMap<String, String> url_maps = new HashMap<String, String>();

        // Copies the list into an array; when the list is empty the array has length 0, and the
        // loop is skipped.
        String[] path = new String[pathlist.size()];
        if(pathlist.size()>0) {
            for (int s = 0; s < pathlist.size(); s++) {
                path[s] = pathlist.get(s);
            }
        }

        // An empty main path yields one slide whose value is the placeholder drawable's resource
        // id as text, and any extra paths are dropped.
        if(path1.equalsIgnoreCase("")){
            url_maps.put("a", ""+R.drawable.no_image_available);
        } else {
            if(path.length==0){
                String imagePath = "http://media.example/ecommerce/"+path1;
                url_maps.put("a", imagePath);
            } else {
                String imagePath = "http://media.example/ecommerce/"+path1;
                url_maps.put("a", imagePath);

                for(int i=0;i<path.length;i++) {
                    String imagePathi = "http://media.example/ecommerce/"+path[i];
                    url_maps.put("b"+i, imagePathi);
                }
            }
        }

        for (String name : url_maps.keySet()) {
            // getView is overridden to inflate a custom row layout. Each call overwrites
            // sliderImageView, so the field refers to the most recently built slide.
            DefaultSliderView textSliderView = new DefaultSliderView (getContext()){
                @Override
                public View getView() {
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_default,null);
                    sliderImageView = (ImageView) v.findViewById(R.id.daimajia_slider_image);
                    sliderImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    bindEventAndShow(v, sliderImageView);
                    return v;
                }
            };

            textSliderView
                    .description(name)
                    .empty(R.drawable.placeholder)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterInside);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        // With fewer than two slides, an empty transformer disables the page animation and the
        // indicator is hidden; otherwise the layout's own pager indicator is attached and shown.
        if(url_maps.size()<2) {
            sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View view, float v) {
                }
            });
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        } else {
            sliderLayout.setCustomIndicator(pagerIndicator);
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        }
    }

    /**
     * Requests every capacity of a product and hands the parsed response to capacityResponse. A
     * network error is ignored, so the spinner stays empty.
     */
    private void productCapacityList(final String product_id) {

        // Clears the list created by the capacity-text listener; that list must already exist, or
        // this throws NullPointerException.
        capacityModleArrayList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/admin/groceryapi/api/products_capacity__by_product_id",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                // Logs the whole raw response at verbose level under the tag
                                // "subresponse".
                                Log.v("subresponse",response);
                                JSONObject jsonObject = new JSONObject(response);
                                capacityResponse(jsonObject);

                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String,String> getParams() {

                Map<String,String> params = new HashMap<>();
                params.put("product_id",product_id.trim());
                return params;
            }
        };

        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Adds one model per row in server order, then gives the list to the adapter. A missing key
     * throws before addSpinnerItem runs, so the spinner then shows no rows even though earlier
     * rows were added to the list.
     */
    private void capacityResponse(JSONObject response){
        try {
            boolean status = response.getBoolean("responce");

            if (status) {
                JSONArray jsonArray = response.getJSONArray("product");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // The constructor takes pprice before sprice, and the CapacityModle getters
                    // used in the selection listener depend on this argument order.
                    CapacityModle cap = new CapacityModle(
                            object.getString("pcid"),
                            object.getString("pid"),
                            object.getString("capacity"),
                            object.getString("units"),

                            object.getString("pprice"),
                            object.getString("sprice"),
                            object.getString("disc"),
                            object.getString("tax"),
                            object.getString("ship_charge"),
                            object.getString("stock_qty"),
                            object.getString("preview"),
                            object.getString("remarks"),
                            object.getString("vurl"),
                            object.getString("status"),
                            object.getString("cashback"),
                            object.getString("recstatus"),
                            object.getString("created_date")
                    );

                    capacityModleArrayList.add(cap);
                }
                capacityAdapter.addSpinnerItem(capacityModleArrayList);
                capacityAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Swaps the capacity text for the spinner without loading any rows; any other view id falls
     * through the switch unchanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.product_capacity:
                product_capacity.setVisibility(View.GONE);
                detail_sub_product_child_spiner_.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Spinner adapter that reports zero rows until addSpinnerItem supplies a list, so the spinner
     * can be set up before the capacity response arrives.
     */
    class SpinnerCapacityAdapter extends BaseAdapter {
        ArrayList<CapacityModle> spinnerModelList;
        LayoutInflater inflator;

        public SpinnerCapacityAdapter(Context context) {
            inflator = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return spinnerModelList == null ? 0 : spinnerModelList.size();
        }

        /**
         * Keeps a reference to the caller's list rather than a copy, so later changes to
         * capacityModleArrayList become visible after the next notifyDataSetChanged.
         */
        private void addSpinnerItem(ArrayList<CapacityModle> spinnerModelList) {
            this.spinnerModelList = spinnerModelList;
            notifyDataSetChanged();
        }

        /**
         * getItem and getItemId return placeholders, so callers index the backing list by position
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, ignoring the recycled view. BaseAdapter's
            // default dropdown view also calls this method, so the open list uses the same row.
            // Example text: "500  ml", with two spaces.
            view = inflator.inflate(R.layout.spinner_deposit_row, null);
            TextView txt_name = (TextView) view.findViewById(R.id.spinner_data_id);

            txt_name.setText(spinnerModelList.get(position).getCap_capacity() + "  " + spinnerModelList.get(position).getCap_units());
            return view;
        }
    }
}
