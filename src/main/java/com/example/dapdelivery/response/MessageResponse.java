/*
 * The get_messages answer: BaseResponse's code and message plus the chat's messages under data, in
 * the JSON's order.
 */
package com.example.dapdelivery.response;

import com.example.dapdelivery.model.MessageModel;

import java.util.ArrayList;

public class MessageResponse extends BaseResponse {
    private ArrayList<MessageModel> data;

    public ArrayList<MessageModel> getData() {
        return data;
    }
}
