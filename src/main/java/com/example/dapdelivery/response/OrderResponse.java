/*
 * The get_orders answer: BaseResponse's code and message plus the orders under data, which both
 * order adapters receive.
 */
package com.example.dapdelivery.response;

import com.example.dapdelivery.model.OrderModel;

import java.util.ArrayList;

public class OrderResponse extends BaseResponse {
    private ArrayList<OrderModel> data;

    public ArrayList<OrderModel> getData() {
        return data;
    }
}
