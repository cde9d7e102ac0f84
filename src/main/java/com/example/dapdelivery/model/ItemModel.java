/*
 * One line item of an order, filled by Gson by field name, with price and quantity kept as
 * strings. It is Serializable because it travels inside OrderModel in an intent extra.
 */
package com.example.dapdelivery.model;

import java.io.Serializable;

public class ItemModel implements Serializable {
    private String item_name;
    private String price;
    private String quantity;
    private String unit_name;
    private String image;

    public String getItem_name() {
        return item_name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getImage() {
        return image;
    }
}
