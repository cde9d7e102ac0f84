/*
 * One package booking as Gson reads it from get_bookings. It holds ids, customer, bill, distance
 * and status, and pickup and drop points, each with an address, a location text and coordinates,
 * all as strings. It is Serializable so PackageMessageActivity can take it from an intent extra.
 */
package com.example.dapdelivery.model;

import java.io.Serializable;

public class PackageHistoryModel implements Serializable {
    /**
     * PackageMessageActivity sends this value under the booking_id key for both loading and
     * sending messages.
     */
    private String package_id;
    private String booking_id;
    private String customer_id;
    private String customer_mobile_no;
    private String bill_amount;
    private String distance;
    private String status;
    private String created_at;
    private String pickup_address;
    private String pickup_location;
    private String pickup_latitude;
    private String pickup_longitude;
    private String drop_address;
    private String drop_location;
    private String drop_latitude;
    private String drop_longitude;

    public String getPackage_id() {
        return package_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_mobile_no() {
        return customer_mobile_no;
    }

    public String getBill_amount() {
        return bill_amount;
    }

    public String getDistance() {
        return distance;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Like OrderModel's setter, this changes only this object.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public String getPickup_latitude() {
        return pickup_latitude;
    }

    public String getPickup_longitude() {
        return pickup_longitude;
    }

    public String getDrop_address() {
        return drop_address;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public String getDrop_latitude() {
        return drop_latitude;
    }

    public String getDrop_longitude() {
        return drop_longitude;
    }
}
