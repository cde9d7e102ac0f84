/*
 * The get_bookings answer: BaseResponse's code and message plus the list of package bookings under
 * data, which MainActivity passes to PackageHistoryAdapter.
 */
package com.example.dapdelivery.response;

import com.example.dapdelivery.model.PackageHistoryModel;

import java.util.ArrayList;

public class PackageHistoryResponse extends BaseResponse {
    private ArrayList<PackageHistoryModel> data;

    public ArrayList<PackageHistoryModel> getData() {
        return data;
    }
}
