/*
 * Keeps a shopping cart in a local SQLite table, one row per pcid, and answers the app's queries
 * about it. Callers pass a product as a HashMap keyed by the column-name constants. setCart
 * inserts a new row, or, when the pcid is already present, rewrites only its qty, line price and
 * counter. getCartAll hands rows back as maps with the same keys. Each method first gets the
 * database from SQLiteOpenHelper and stores it in the shared db field, so no setup call is needed;
 * numbers are stored as text and parsed with Float or Integer when totals are summed.
 */
package com.valnetra.androidecommerce.LocalStoragePackage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The database file is opened only on the first getReadableDatabase or getWritableDatabase call,
 * not in the constructor, and onCreate runs then if the file is new.
 */
public class DbHandler extends SQLiteOpenHelper {

    private static String DB_NAME = "roeKartUpData";
    /**
     * SQLiteOpenHelper calls onCreate for a new database file and onUpgrade when this number
     * exceeds the version stored in the file.
     */
    private static int DB_VERSION = 1;

    /**
     * These constants serve both as SQL column names and as the keys of the product maps that
     * setCart reads and getCartAll returns, so renaming one changes both the queries built from it
     * and the map contract; the CREATE statement in onCreate spells the names out separately.
     */
    public static final String CART_TABLE = "cart";
    public static final String AUTOINCREMENT_ID  = "id";
    public static final String PRODUCT_ID ="pid";
    public static final String CAPACITY ="cart_capacity";
    public static final String PPRICE ="cart_pprice";
    public static final String CART_UNITS ="cart_units";
    public static final String CART_CASHBACK ="cart_cashback";
    public static final String CART_SHOP_ID ="cart_shopid";
    public static final String CART_CAT_ID ="cart_catid";
    public static final String PRODUCT_NAME ="cart_pname";
    public static final String PHOTO_ONE ="cart_photo1";
    public static final String CART_CREATED_SPRICE ="cart_created_sprice";
    public static final String QUANTITY ="qty";
    public static final String COUNTER ="counter";
    public static final String PCID ="pcid";
    public static final String DISC ="disc";

    /**
     * Reassigned by onCreate and by each public method before use, so no method depends on a value
     * left by an earlier call.
     */
    private SQLiteDatabase db;
    /**
     * Holds the line price computed by setCart's update branch; it is written there and read only
     * on the next statement.
     */
    private String price;
    int count = 0;

    public DbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lets a caller choose the file name, cursor factory and version instead of the defaults
     * above.
     */
    public DbHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db = db;
        // Every column is NOT NULL and pcid is the primary key, so each pcid occupies at most one
        // row; IF NOT EXISTS makes the statement harmless when the table already exists.
        String sql1 = "CREATE TABLE IF NOT EXISTS cart(pid TEXT NOT NULL ,cart_capacity TEXT NOT NULL,cart_pprice TEXT NOT NULL, cart_units TEXT NOT NULL, cart_cashback TEXT NOT NULL, cart_shopid DOUBLE NOT NULL, cart_catid DOUBLE NOT NULL, cart_pname TEXT NOT NULL, cart_photo1 TEXT NOT NULL, cart_created_sprice TEXT NOT NULL,qty TEXT NOT NULL,counter TEXT NOT NULL,disc TEXT NOT NULL,pcid TEXT primary key NOT NULL)";
        db.execSQL(sql1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Returns true when a new row was inserted and false when the row for this pcid was updated.
     * On update, qty times price becomes the line price, e.g. qty "2" and price "49.5" store
     * "99.0"; a non-numeric qty or price throws NumberFormatException before any write.
     */
    public boolean setCart(HashMap<String, String> products, String qty, int counter ,String price){

        this.db = this.getWritableDatabase();
        if (isInCart(products.get("pcid"))){
            this.price = String.valueOf(Float.parseFloat(qty) * Float.parseFloat(price));
            // Only qty, cart_pprice and counter change; the other columns keep the values from the
            // first insert.
            String sql2 = "update "+CART_TABLE+" set "+QUANTITY+" = ?, "+PPRICE+"=?,"+COUNTER+" = ?"+" where "+PCID+"=?";
            db.execSQL(sql2, new Object[]{qty, this.price, String.valueOf(counter), products.get(PCID)});
            return false;

        }else {
            // The insert branch takes cart_pprice and counter from the map, not from the price and
            // counter arguments; only qty comes from the arguments.
            ContentValues values = new ContentValues();
            values.put(PRODUCT_ID, products.get(PRODUCT_ID));
            values.put(CAPACITY, products.get(CAPACITY));
            values.put(PPRICE, products.get(PPRICE));
            values.put(CART_UNITS, products.get(CART_UNITS));
            values.put(CART_CASHBACK, products.get(CART_CASHBACK));
            values.put(CART_SHOP_ID, products.get(CART_SHOP_ID));
            values.put(CART_CAT_ID, products.get(CART_CAT_ID));
            values.put(PRODUCT_NAME, products.get(PRODUCT_NAME));
            values.put(PHOTO_ONE, products.get(PHOTO_ONE));
            values.put(CART_CREATED_SPRICE, products.get(CART_CREATED_SPRICE));
            values.put(QUANTITY, qty);
            values.put(COUNTER, products.get(COUNTER));
            values.put(DISC, products.get(DISC));
            values.put(PCID, products.get(PCID));
            // Because every column is NOT NULL, a map missing any of these keys makes insert
            // return -1 instead of throwing, and the method still returns true.
            db.insert(CART_TABLE, null, values);
            return true;
        }


    }

    /**
     * Inserts without the isInCart check and returns true. Because pcid is the primary key, a pcid
     * already in the table makes insert return -1 and leaves the existing row unchanged.
     */
    public boolean setRepeatQuantityCart(HashMap<String, String> products, String qty, int counter ,String price){

        this.db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, products.get(PRODUCT_ID));
        values.put(CAPACITY, products.get(CAPACITY));
        values.put(PPRICE, products.get(PPRICE));
        values.put(CART_UNITS, products.get(CART_UNITS));
        values.put(CART_CASHBACK, products.get(CART_CASHBACK));
        values.put(CART_SHOP_ID, products.get(CART_SHOP_ID));
        values.put(CART_CAT_ID, products.get(CART_CAT_ID));
        values.put(PRODUCT_NAME, products.get(PRODUCT_NAME));
        values.put(PHOTO_ONE, products.get(PHOTO_ONE));
        values.put(CART_CREATED_SPRICE, products.get(CART_CREATED_SPRICE));
        values.put(QUANTITY, qty);
        values.put(COUNTER, products.get(COUNTER));
        values.put(PCID, products.get(PCID));
        values.put(DISC, products.get(DISC));
        db.insert(CART_TABLE, null, values);
        return true;


    }

    public boolean isInCart(String pcid){
        this.db          = this.getReadableDatabase();
        String selectString = "Select * " + " from "+ CART_TABLE +" where " + PCID + " = ?";
        // String.valueOf turns a null argument into the text "null", so the query then looks for
        // that literal value.
        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(pcid)});
        boolean hasObject = false;
        cursor.moveToFirst();
        // getCount gives the number of matching rows whatever moveToFirst returned; with pcid as
        // primary key it is 0 or 1.
        if(cursor.getCount()>0){
            hasObject = true;
        }
        return hasObject;
    }

    /**
     * Matches on pid rather than pcid; pid is not a key, so when several rows share a pid, the qty
     * comes from whichever row the query returns first.
     */
    public String getCartItemQty(String pid){
        this.db          = this.getReadableDatabase();
        String selectString = "Select * " + " from "+ CART_TABLE +" where " + PRODUCT_ID + " = ?";
        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(pid)});
        String returnString;
        cursor.moveToFirst();
        // Reads the row by pid and returns its qty. moveToFirst is not checked, so a missing pid
        // makes getString throw CursorIndexOutOfBoundsException.
        returnString = cursor.getString(cursor.getColumnIndex(QUANTITY));
        return returnString;
    }

    /**
     * Reads the counter without checking getCount, so, as in getCartItemQty, an absent pcid ends
     * in CursorIndexOutOfBoundsException.
     */
    public String getCartItemCartCounter(String pcid){
        this.db          = this.getReadableDatabase();
        String selectString = "Select * " + " from "+ CART_TABLE +" where " + PCID + " = ?";
        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(pcid)});
        String returnString;
        cursor.moveToFirst();
        returnString = cursor.getString(cursor.getColumnIndex(COUNTER));
        return returnString;
    }

    /**
     * Returns null when no row has this pcid, otherwise its cart_capacity text.
     */
    public String getProductCapacity(String pcid){
        this.db          = this.getReadableDatabase();
        String selectString = "Select * " + " from "+ CART_TABLE +" where " + PCID + " = ?";
        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(pcid)});
        String returnString;
        cursor.moveToFirst();
        if (cursor.getCount() > 0){
            returnString = cursor.getString(cursor.getColumnIndex(CAPACITY));
            return returnString;
        }else {
            returnString = null;
            return returnString;
        }
    }

    /**
     * Returns the pcid itself when a row exists and null otherwise, so a non-null result works as
     * a presence check.
     */
    public String getProductPCID(String pcid){
        this.db          = this.getReadableDatabase();
        String selectString = "Select * " + " from "+ CART_TABLE +" where " + PCID + " = ?";
        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(pcid)});
        String returnString;
        cursor.moveToFirst();
        if (cursor.getCount() > 0){
            returnString = cursor.getString(cursor.getColumnIndex(PCID));
            return returnString;
        }else {
            returnString = null;
            return returnString;
        }
    }

    /**
     * Returns null for an absent pcid, where getInCartItemQty returns "0.0".
     */
    public String getCartItemCartQty(String pcid){
        this.db          = this.getReadableDatabase();
        String selectString = "Select * " + " from "+ CART_TABLE +" where " + PCID + " = ?";
        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(pcid)});
        String returnString;
        cursor.moveToFirst();
       if (cursor.getCount() > 0){
           returnString = cursor.getString(cursor.getColumnIndex(QUANTITY));
           return returnString;
       }else {
           returnString = null;
           return returnString;
       }

    }

    public String getInCartItemQty(String pcid){
        // Returns "0.0" when the pcid is absent. When it is present, it returns the row's
        // quantity.
        if(this.isInCart(pcid)) {
            this.db = this.getReadableDatabase();
            String selectString = "Select * " + " from cart where " + PCID + " = ?";
            Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(pcid)});
            String returnString;
            cursor.moveToFirst();
            // On a hit this reads the qty column of the matched row.
            returnString = cursor.getString(cursor.getColumnIndex(QUANTITY));
            return returnString;
        }
        return "0.0";
    }

    /**
     * Sums the counter column as integers over all rows, unlike cartCount, which counts rows.
     * Counters "1" and "3" give 4, an empty cart gives 0, and a counter such as "1.5" throws
     * NumberFormatException.
     */
    public int getCartCount() {
        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        int count = 0;
        for (int i = 0; i < c.getCount(); i++) {
            if (c != null) {
                // The cursor starts before the first row, so moving before each read visits rows 0
                // to getCount()-1 in order.
                c.moveToNext();
            }
            count +=  Integer.parseInt(c.getString(c.getColumnIndex(COUNTER)));//counter
        }
        return count;
    }

    /**
     * Sums cart_pprice over all rows and returns the float as text, e.g. "99.0" and "50.5" give
     * "149.5"; an empty cart gives "0.0".
     */
    public String getCarttotalAmount() {
        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        float count = 0;
        for (int i = 0; i < c.getCount(); i++) {
            if (c != null) {
                c.moveToNext();
            }
            count +=  Float.parseFloat(c.getString(c.getColumnIndex(PPRICE)));
        }
        return count+ "";
    }

    /**
     * For each row, adds cart_created_sprice times qty, e.g. sprice "100" with qty "2" plus sprice
     * "50" with qty "1" gives "250.0".
     */
    public String getSpricetotalAmount() {
        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        float count = 0;
        for (int i = 0; i < c.getCount(); i++) {
            if (c != null) {
                c.moveToNext();
            }
            count +=  Float.parseFloat(c.getString(c.getColumnIndex(CART_CREATED_SPRICE)))* Float.parseFloat(c.getString(c.getColumnIndex(QUANTITY)));
        }
        return count+ "";
    }

    /**
     * For each row, adds disc times qty, so disc is treated as a per-unit amount; disc "10" with
     * qty "3" contributes 30.
     */
    public String getSavetotalAmount() {
        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        float count = 0;
        for (int i = 0; i < c.getCount(); i++) {
            if (c != null) {
                c.moveToNext();
            }
            count +=  Float.parseFloat(c.getString(c.getColumnIndex(DISC)))* Float.parseFloat(c.getString(c.getColumnIndex(QUANTITY)));
        }
        return count+ "";
    }

    public String getwithoutDiscoutTotalAmount() {
        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        float count = 0;
        for (int i = 0; i < c.getCount(); i++) {
            if (c != null) {
                c.moveToNext();
            }
            // Like getSpricetotalAmount, this adds cart_created_sprice times qty for every row.
            count +=  Float.parseFloat(c.getString(c.getColumnIndex(CART_CREATED_SPRICE)))* Float.parseFloat(c.getString(c.getColumnIndex(QUANTITY)));
        }
        return count+ "";
    }

    /**
     * For each row, adds cart_cashback times qty; cashback "5" with qty "2" contributes 10, and a
     * blank or non-numeric value throws NumberFormatException.
     */
    public String getCashbackTotalAmount() {
        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        float count = 0;
        for (int i = 0; i < c.getCount(); i++) {
            if (c != null) {
                c.moveToNext();
            }
            count +=  Float.parseFloat(c.getString(c.getColumnIndex(CART_CASHBACK)))* Float.parseFloat(c.getString(c.getColumnIndex(QUANTITY)));
        }
        return count+ "";
    }

    /**
     * Returns the number of rows, that is, distinct pcids, while getCartCount returns the sum of
     * their counters.
     */
    public int cartCount(){

        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        return c.getCount();
    }

    /**
     * Builds one map per row, in the cursor's row order, with the same keys setCart reads; an
     * empty table yields an empty list.
     */
    public ArrayList<HashMap<String, String>> getCartAll(){
        ArrayList<HashMap<String, String>> productSetList;
        productSetList = new ArrayList<>();
        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        c.moveToFirst();

        for(int i=0;i<c.getCount();i++){
            HashMap<String, String> favMap = new HashMap<>();

            favMap.put(PRODUCT_ID, c.getString(c.getColumnIndex(PRODUCT_ID)));
            favMap.put(CAPACITY, c.getString(c.getColumnIndex(CAPACITY)));
            favMap.put(PPRICE, c.getString(c.getColumnIndex(PPRICE)));
            favMap.put(CART_UNITS, c.getString(c.getColumnIndex(CART_UNITS)));
            favMap.put(CART_CASHBACK, c.getString(c.getColumnIndex(CART_CASHBACK)));
            // cart_shopid and cart_catid have DOUBLE affinity, so numeric text stored there comes
            // back from getString in real form, e.g. "3" reads as "3.0".
            favMap.put(CART_SHOP_ID, c.getString(c.getColumnIndex(CART_SHOP_ID)));
            favMap.put(CART_CAT_ID, c.getString(c.getColumnIndex(CART_CAT_ID)));
            favMap.put(PRODUCT_NAME, c.getString(c.getColumnIndex(PRODUCT_NAME)));
            favMap.put(PHOTO_ONE, c.getString(c.getColumnIndex(PHOTO_ONE)));
            favMap.put(CART_CREATED_SPRICE, c.getString(c.getColumnIndex(CART_CREATED_SPRICE)));
            favMap.put(QUANTITY, c.getString(c.getColumnIndex(QUANTITY)));
            favMap.put(COUNTER, c.getString(c.getColumnIndex(COUNTER)));
            favMap.put(PCID, c.getString(c.getColumnIndex(PCID)));
            favMap.put(DISC, c.getString(c.getColumnIndex(DISC)));

            productSetList.add(favMap);

            c.moveToNext();

        }
        return productSetList;
    }

    /**
     * Joins the pid of every row with "_", e.g. pids "p1" and "p2" give "p1_p2"; an empty cart
     * gives "", and a pid shared by several rows appears once per row.
     */
    public String getFavConcatString(){
        this.db          = this.getReadableDatabase();
        String selectAll = "Select * " + " from "+ CART_TABLE ;
        Cursor c = db.rawQuery(selectAll, null);
        c.moveToFirst();
        String favString = "";
        for(int i=0;i<c.getCount();i++){
            if(favString.equalsIgnoreCase("")){
                favString = c.getString(c.getColumnIndex(PRODUCT_ID));
            } else{
                favString +="_"+c.getString(c.getColumnIndex(PRODUCT_ID));
            }
            c.moveToNext();
        }

        return favString;
    }

    /**
     * Deletes every row but keeps the table, so later inserts work without onCreate running again.
     */
    public void clearCart(){
        this.db          = this.getReadableDatabase();
        String sql = "delete from "+CART_TABLE;
        db.execSQL(sql);
    }

    /**
     * A pcid with no row deletes nothing and does not throw.
     */
    public void removeItemFromCart(String pcid){
        try {
            this.db = this.getReadableDatabase();
            // pcid is the primary key, so at most one row is removed.
            String sql = "delete from " + CART_TABLE + " where " + PCID + " = ?";
            db.execSQL(sql, new Object[]{pcid});
        }catch ( CursorIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }



}
