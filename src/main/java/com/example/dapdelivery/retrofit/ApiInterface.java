/*
 * Declares the seven server endpoints. Each is a form-encoded POST relative to ApiClient's base
 * URL, with fields from a map the caller builds, and returns a Call that ServerCallback handles.
 * The answer type decides which data Gson fills in; the two update calls and send_message return
 * only BaseResponse's code and message.
 */
package com.example.dapdelivery.retrofit;

import com.example.dapdelivery.response.BaseResponse;
import com.example.dapdelivery.response.LoginResponse;
import com.example.dapdelivery.response.MessageResponse;
import com.example.dapdelivery.response.OrderResponse;
import com.example.dapdelivery.response.PackageHistoryResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls; each is a form POST of the given fields.
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("get_orders")
    Call<OrderResponse> get_orders(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("get_bookings")
    Call<PackageHistoryResponse> get_bookings(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("update_order_status")
    Call<BaseResponse> update_order_status(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("update_booking_status")
    Call<BaseResponse> update_booking_status(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("get_messages")
    Call<MessageResponse> get_messages(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("send_message")
    Call<BaseResponse> send_message(@FieldMap Map<String, String> map);
}
