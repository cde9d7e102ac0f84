/*
 * One order as the server returns it, parsed by Gson by field name. The store's and the delivery
 * address's coordinates are kept as strings, and the items are nested as ItemModel. It is
 * Serializable, items included, so OrderDetailsActivity can receive it whole through an intent
 * extra. status is the only field with a setter, so it can be changed in place on an order already
 * held.
 */
package com.example.dapdelivery.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderModel implements Serializable {
    private String order_primary_id;
    private String store_id;
    private String store_name;
    private String store_address;
    private String store_latitude;
    private String store_longitude;
    private String mobile_no;
    private String customer_name;
    private String customer_mobile_no;
    private String delivery_address;
    private String delivery_latitude;
    private String delivery_longitude;
    private String total_price;
    private String status;
    private String created_at;
    /**
     * Every element must be Serializable too, or putting the order into an intent fails; ItemModel
     * is. This is null when the JSON has no items, and OrderDetailsActivity passes it to
     * ItemAdapter as it is.
     */
    private ArrayList<ItemModel> items;

    public String getOrder_primary_id() {
        return order_primary_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_latitude() {
        return store_latitude;
    }

    public String getStore_longitude() {
        return store_longitude;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_mobile_no() {
        return customer_mobile_no;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public String getDelivery_latitude() {
        return delivery_latitude;
    }

    public String getDelivery_longitude() {
        return delivery_longitude;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Sets only this object's field; nothing is sent to the server.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public ArrayList<ItemModel> getItems() {
        return items;
    }
}
