/*
 * Holds app-wide constants: the success code, local database name and version, base image folder
 * addresses, and two sets of numeric status codes kept as strings.
 */
package com.example.dapdelivery.utils;

public class ConstantUtils {
    /**
     * Both hold "200"; SUCESS_CODE is typed String and SUCCESS_CODE CharSequence.
     */
    public static final String SUCESS_CODE = "200";
    public static final CharSequence SUCCESS_CODE = "200";

    public static final String TAG = "Error";

    public static final String DB_NAME = "dap_db_1";
    public static final int DB_VERSION = 2;

    /**
     * Base folders for item, store and category images; each ends with a slash.
     */
    public static final String ITEM_LINK = "https://media.example/dap/admin/images/items/";
    public static final String KEY_PASSWORD = "password";
    public static final String VENDOR_LINK = "https://media.example/dap/admin/images/store/";
    public static final String CATEGORY_LINK = "https://media.example/dap/admin/images/category/";

    /**
     * Package codes run "0" to "4" with "0" pending; the order codes below run "1" to "4", and a
     * code such as "2" means a different step in each set.
     */
    public static final String PACKAGE_STATUS_PENDING = "0";
    public static final String PACKAGE_STATUS_DELIVERY_ASSIGNED = "1";
    public static final String PACKAGE_STATUS_PICKUP_DONE = "2";
    public static final String PACKAGE_STATUS_DELIVERED = "3";
    public static final String PACKAGE_STATUS_CANCELLED = "4";

    public static final String STATUS_CONFIRMED ="1";
    public static final String STATUS_ON_DELIVERY = "2";
    public static final String STATUS_CLOSED = "3";
    public static final String STATUS_CANCELLED = "4";
}
