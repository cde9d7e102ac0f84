/*
 * Keeps the signed-in user's profile, login flag, consent flags, last saved location and push
 * token in one private SharedPreferences file named "pref", through static methods that each take
 * a Context. Every method opens the file again before reading or writing, so callers need no setup
 * and no instance. Multi-field saves (saveInfo, saveUserLocation) skip null or empty values and
 * commit once, so a partial model merges into what is already stored. Getters return "" or false
 * for keys never written, except the latitude and longitude getters, which parse the stored text.
 */
package com.example.dapdelivery.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.dapdelivery.model.LocationModel;
import com.example.dapdelivery.model.UserModel;

public class AppPref {
    private static final String KEY_PREF_NAME = "pref";
    /**
     * Shared by all methods and reassigned at the start of each, so no method depends on what an
     * earlier call left here.
     */
    private static SharedPreferences sharedPreferences;


    /**
     * These strings are the names on disk; changing one makes values saved under the old string
     * unreadable.
     */
    private static final String KEY_VENDOR_ID = "vendor_id";
    private static final String KEY_VENDOR_NAME = "vendor_name";
    private static final String KEY_COMPANY_NAME = "company_name";
    private static final String KEY_MOBILE_NO = "mobile_no";
    private static final String EMAIL_ID = "email_id";
    private static final String KEY_NAME = "name";
    private static final String REFERRAL_CODE = "referral_code";
    private static final String CATEGORY_NAME = "category_name";
    private static final String DESCRIPTION = "description";
    private static final String WEBSITE = "website";
    private static final String CREATED_AT = "created_at";
    private static final String KEY_EXPIRY_DAYS = "expiry_days";
    private static final String REGISTRATION_TYPE = "registration_type";
    private static final String SUBCRIPTION_TYPE = "subscription_type";
    private static final String PHOTO_ID = "photo_id";
    private static final String PHOTO_URL = "photo_url";
    private static final String USER_ID = "user_id";

    private static final String KEY_LOGIN = "isLoggedIn";

    private static final String KEY_FCM_TOKEN = "fcm_token";

    /**
     * Latitude and longitude are saved as text by saveUserLocation and turned into numbers only
     * when read back.
     */
    private static final String KEY_LATITUDE = "laitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LOCATION = "location";

    /**
     * Consent flags, written by acceptPrivacy and acceptDisclaimer and read as false until then.
     */
    private static final String IS_PRIVACY_ACCEPTED = "is_privacy_accepted";
    private static final String IS_DISCLAIMER_ACCEPTED = "is_disclaimer_accepted";


    /**
     * Besides returning a new editor, this refreshes the shared field, so setters that call it
     * work even on the first use of the class.
     */
    private static SharedPreferences.Editor editSharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }

    public static void setPhotoUrl(Context context, String value) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editSharedPref(context);

        editor.putString(PHOTO_URL, value);
        // commit writes synchronously on the calling thread; its boolean success result is not
        // looked at.
        editor.commit();
    }

    /**
     * Needs saveUserLocation to have stored a latitude first: with nothing stored, the "" default
     * reaches Double.parseDouble, which throws NumberFormatException. The primitive result is
     * boxed into the Double return.
     */
    public static Double getLatitude(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        double latitude = Double.parseDouble(sharedPreferences.getString(KEY_LATITUDE, ""));
        return latitude;
    }

    /**
     * Same rule as getLatitude: a stored "77.2" returns 77.2, and no stored longitude throws
     * NumberFormatException.
     */
    public static Double getLongitude(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        double longitude = Double.parseDouble(sharedPreferences.getString(KEY_LONGITUDE, ""));
        return longitude;
    }

    public static String getLocation(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LOCATION, "");
    }

    /**
     * Serves both log in and log out; setLogout writes the same key with false.
     */
    public static void setLoggedIn(Context context, boolean value) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editSharedPref(context);

        editor.putBoolean(KEY_LOGIN, value);
        editor.commit();
    }

    /**
     * Reads false when the flag was never saved, as on a fresh install.
     */
    public static boolean isLoggedIn(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_LOGIN, false);
    }


    /**
     * Reads the same key as getName, so the two always return the same text.
     */
    public static String getUsername(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_NAME, "");
    }

    /**
     * No method in this class writes this key; it reads "" until some value is stored under it.
     */
    public static String getKeyCompanyName(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_COMPANY_NAME, "");
    }

    public static String getName(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_NAME,"");
    }

    public static String getUserId(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID,"");
    }

    public static String getEmailId(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(EMAIL_ID,"");
    }

    public static String getKeyMobileNo(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_MOBILE_NO, "");
    }

    /**
     * This getter and those below for category, description, website, registration type,
     * subscription type and photo id read keys that no method here writes, so they return ""
     * unless the file already holds them.
     */
    public static String getReferralCode(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(REFERRAL_CODE,"");
    }

    public static String getCategoryName(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(CATEGORY_NAME,"");
    }

    public static String getDescription(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(DESCRIPTION,"");
    }

    public static String getWebsite(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(WEBSITE,"");
    }

    public static String getCreatedAt(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(CREATED_AT,"");
    }

    public static String getRegistrationType(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(REGISTRATION_TYPE,"");
    }

    public static String getSubcriptionType(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(SUBCRIPTION_TYPE,"");
    }

    public static String getPhotoUrl(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(PHOTO_URL,"");
    }

    public static String getPhotoId(Context context){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(PHOTO_ID,"");
    }

    /**
     * Writes only the fields that are non-null and non-empty, then commits once; for example a
     * model with a name and a null email updates the name and leaves any saved email as it was.
     * The model itself must not be null, since every check calls its getters.
     */
    public static void saveInfo(Context context, UserModel model){
        SharedPreferences.Editor editor = editSharedPref(context);

        // contentEquals("") is the empty-string test; the null check before it keeps that call
        // from failing.
        if(model.getName() != null && !model.getName().contentEquals("")){
            editor.putString(KEY_NAME,model.getName());
        }

        if(model.getUser_id() != null &&  !model.getUser_id().contentEquals("")){
            editor.putString(USER_ID,model.getUser_id());
        }

        if(model.getEmail_id() != null &&  !model.getEmail_id().contentEquals("")){
            editor.putString(EMAIL_ID,model.getEmail_id());
        }

        if(model.getMobile_no() != null &&  !model.getMobile_no().contentEquals("")){
            editor.putString(KEY_MOBILE_NO,model.getMobile_no());
        }

        if(model.getCreated_at() != null &&  !model.getCreated_at().contentEquals("")){
            editor.putString(CREATED_AT,model.getCreated_at());
        }

        editor.commit();
    }

    /**
     * Clears only the login flag; user id, name, mobile number and the other profile keys stay in
     * the file after logout.
     */
    public static void setLogout(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editSharedPref(context);

        editor.putBoolean(KEY_LOGIN, false);
        editor.commit();
    }

    /**
     * Like the company name, the vendor keys have no setter in this class and read "" until
     * something stores them.
     */
    public static String getVendorId(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_VENDOR_ID, "");
    }

    public static String getVendorName(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_VENDOR_NAME, "");
    }

    /**
     * Stores whatever value is passed, so false withdraws an earlier acceptance.
     */
    public static void acceptPrivacy(Context context, boolean value) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editSharedPref(context);

        editor.putBoolean(IS_PRIVACY_ACCEPTED, value);
        editor.commit();
    }

    public static void acceptDisclaimer(Context context, boolean value) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editSharedPref(context);

        editor.putBoolean(IS_DISCLAIMER_ACCEPTED, value);
        editor.commit();
    }

    public static boolean isPrivacyAccepted(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_PRIVACY_ACCEPTED, false);
    }

    public static boolean isDisclaimerAccepted(Context context) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_DISCLAIMER_ACCEPTED, false);
    }

    /**
     * Same merge rule as saveInfo: each of latitude, longitude and location is written only if
     * non-empty, so a model carrying just a location name keeps the old coordinates.
     */
    public static void saveUserLocation(Context context, LocationModel model) {
        SharedPreferences.Editor editor = editSharedPref(context);

        if (model.getLatitude() != null && !model.getLatitude().contentEquals("")) {
            editor.putString(KEY_LATITUDE, model.getLatitude());
        }

        if (model.getLongitude() != null && !model.getLongitude().contentEquals("")) {
            editor.putString(KEY_LONGITUDE, model.getLongitude());
        }

        if (model.getLocation() != null && !model.getLocation().contentEquals("")) {
            editor.putString(KEY_LOCATION, model.getLocation());
        }

        editor.commit();
    }

    /**
     * Unlike saveInfo, writes the value even when empty; a null value removes the key, since
     * SharedPreferences treats putString with null as remove.
     */
    public static void setUserId(Context context, String value){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editSharedPref(context);

        editor.putString(USER_ID,value);
        editor.commit();
    }

    /**
     * Also writes without checks, overwriting any number saved through saveInfo.
     */
    public static void setMobileNo(Context context,String value){
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editSharedPref(context);

        editor.putString(KEY_MOBILE_NO,value);
        editor.commit();
    }

    /**
     * The token is only written here; this class has no getter for KEY_FCM_TOKEN.
     */
    public static void setKeyFcmToken(Context context, String token) {
        sharedPreferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editSharedPref(context);

        editor.putString(KEY_FCM_TOKEN, token);
        editor.commit();
    }
}
