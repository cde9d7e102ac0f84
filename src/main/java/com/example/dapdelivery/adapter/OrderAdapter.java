/*
 * Lists OrderModel rows in the row_orders layout and lets each row push its order one status
 * forward. onBindViewHolder fills the text views and, according to the current status, labels the
 * accept button and wires it to networkUpdate with the next status. The navigate button opens a
 * map route, and the row body opens OrderDetailsActivity. networkUpdate posts the change through
 * ApiInterface; when the server reports success, it writes the new status into the shared list,
 * rebinds every row and asks the CallbackOrders listener to refresh.
 */
package com.example.dapdelivery.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dapdelivery.R;
import com.example.dapdelivery.activities.OrderDetailsActivity;
import com.example.dapdelivery.callback.CallbackOrders;
import com.example.dapdelivery.model.OrderModel;
import com.example.dapdelivery.response.BaseResponse;
import com.example.dapdelivery.retrofit.ApiClient;
import com.example.dapdelivery.retrofit.ApiInterface;
import com.example.dapdelivery.utils.AppPref;
import com.example.dapdelivery.utils.CommonUtils;
import com.example.dapdelivery.utils.ConstantUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {
    private ArrayList<OrderModel> arrayList;
    private Context context;
    /**
     * Optional listener told to refresh after a successful status change; a null listener is
     * allowed and is simply skipped.
     */
    private CallbackOrders callbackOrders;

    public OrderAdapter(ArrayList<OrderModel> arrayList, Context context, CallbackOrders callbackOrders) {
        this.arrayList = arrayList;
        this.callbackOrders = callbackOrders;
        this.context = context;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_orders, viewGroup, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        final OrderModel orderModel = arrayList.get(position);
        if (orderModel != null) {
            holder.tv_store_name.setText(orderModel.getStore_name());
            // The " (Store Order)" suffix is added to every customer name without condition.
            holder.tv_customer_name.setText(orderModel.getCustomer_name()+ " (Store Order)");
            // The bill line joins a fixed prefix, the R.string.Rs resource and the total, so a
            // total of 250 shows "Bill Amount: ", that string, a space and 250.
            holder.tv_bill_amount.setText("Bill Amount: " + context.getString(R.string.Rs) + " " + orderModel.getTotal_price());
            holder.tv_customer_mobile_no.setText(orderModel.getCustomer_mobile_no());
            holder.tv_pick_contact.setText(orderModel.getMobile_no());
            holder.tv_pick_up_address.setText(orderModel.getStore_address());
            holder.tv_delivery_address.setText(orderModel.getDelivery_address());

            // The click listener and the buttons' visibility are set on every bind, so a recycled
            // holder does not keep the previous order's action.
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_navigate.setVisibility(View.VISIBLE);
            // Status decides the step. A STATUS_CONFIRMED order's button sends STATUS_ON_DELIVERY.
            // After success, the list entry holds STATUS_ON_DELIVERY, so the rebind relabels the
            // button and a second tap sends STATUS_CLOSED. From then on the order falls to the
            // else branch.
            if (orderModel.getStatus().contentEquals(ConstantUtils.STATUS_CONFIRMED)) {
                holder.btn_accept.setText("Confirm PickUp");
                holder.btn_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the index at bind time; it locates the list entry to update
                        // once the server answers.
                        networkUpdate(orderModel.getOrder_primary_id(), ConstantUtils.STATUS_ON_DELIVERY, position, orderModel.getStore_id());
                    }
                });

            } else if (orderModel.getStatus().contentEquals(ConstantUtils.STATUS_ON_DELIVERY)) {
                holder.btn_accept.setText("Confirm Delievry");
                holder.btn_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        networkUpdate(orderModel.getOrder_primary_id(), ConstantUtils.STATUS_CLOSED,position, orderModel.getStore_id());
                    }
                });

            } else {
                // Any other status hides both buttons, so a listener left from an earlier bind
                // cannot fire on a button that is gone.
                holder.btn_accept.setVisibility(View.GONE);
                holder.btn_navigate.setVisibility(View.GONE);
            }

            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row body passes the whole OrderModel under the "model" extra
                    // key, which OrderDetailsActivity must read under the same key.
                    context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("model",orderModel));
                }
            });
            holder.btn_navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The route target follows the status at tap time. Both routes start from the
                    // latitude and longitude saved in AppPref; STATUS_CONFIRMED routes to the
                    // store coordinates and STATUS_ON_DELIVERY to the delivery coordinates,
                    // through the map URL's saddr and daddr parameters. Other statuses start
                    // nothing, matching the hidden button.
                    if (orderModel.getStatus().contentEquals(ConstantUtils.STATUS_CONFIRMED)) {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="
                                        + AppPref.getLatitude(context) + "," + AppPref.getLongitude(context)
                                        + "&daddr=" + orderModel.getStore_latitude() +
                                        "," + orderModel.getStore_longitude()));
                        context.startActivity(intent);
                    } else if (orderModel.getStatus().contentEquals(ConstantUtils.STATUS_ON_DELIVERY)) {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="
                                        + AppPref.getLatitude(context) + "," + AppPref.getLongitude(context)
                                        + "&daddr=" + orderModel.getDelivery_latitude() +
                                        "," + orderModel.getDelivery_longitude()));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class OrderHolder extends RecyclerView.ViewHolder {
        TextView tv_customer_name, tv_bill_amount, tv_qty, tv_date, tv_customer_mobile_no, tv_pick_contact, tv_store_name, tv_pick_up_address,
                tv_delivery_address;
        Button btn_accept, btn_navigate;
        private LinearLayout ll_parent;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_bill_amount = itemView.findViewById(R.id.tv_bill_amount);
            tv_qty = itemView.findViewById(R.id.tv_qty);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_customer_mobile_no = itemView.findViewById(R.id.tv_customer_mobile_no);
            tv_pick_contact = itemView.findViewById(R.id.tv_pick_contact);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
            tv_pick_up_address = itemView.findViewById(R.id.tv_pick_up_address);
            tv_delivery_address = itemView.findViewById(R.id.tv_delivery_address);
            btn_accept = itemView.findViewById(R.id.btn_accept);
            btn_navigate = itemView.findViewById(R.id.btn_navigate);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }

    /**
     * Sends one status change for an order and updates the list to match. Form fields carry the
     * order id, the user id from AppPref, the store id as vendor_id and the new status. The call
     * runs asynchronously, and a progress dialog covers the wait until either callback dismisses
     * it.
     */
    private void networkUpdate(String orderid, String status, int position,String vendor_id) {

        ProgressDialog progressDialog = CommonUtils.showProgressDialog(context, "Loading");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderid);
        map.put("user_id", AppPref.getUserId(context));
        map.put("vendor_id", vendor_id);
        map.put("status", status);

        Call<BaseResponse> baseResponseCall = apiInterface.update_order_status(map);

        // enqueue returns at once. Retrofit delivers onResponse or onFailure later, on the Android
        // main thread by default, which is why the callbacks can touch views and the adapter
        // directly.
        baseResponseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                // The dialog is dismissed before any branching, so every reply clears it whatever
                // its outcome.
                CommonUtils.cancelProgressDialog(progressDialog);

                // Only HTTP 200 is treated as a reply; any other code, such as 404 or 500, shows
                // the generic server-error string.
                if (response.code() == 200) {

                    if (response != null) {

                        String code = response.body().getCode();
                        String message = response.body().getMessage();

                        // The body carries its own result code. Only SUCCESS_CODE changes local
                        // state; otherwise the server's message is shown and the list stays as it
                        // was.
                        if (code.contentEquals(ConstantUtils.SUCCESS_CODE)) {
                            // The status is written into the shared list before
                            // notifyDataSetChanged, so every row rebinds from the updated model
                            // and this order's button label and listener move to the next step.
                            arrayList.get(position).setStatus(status);
                            notifyDataSetChanged();

                            // The outside listener is told only after the local list is already
                            // updated.
                            if (callbackOrders != null) {
                                callbackOrders.refresh();
                            }

                        } else {
                            CommonUtils.showToast(context, message);
                        }

                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.et_server));
                    }
                } else {
                    CommonUtils.showToast(context, context.getString(R.string.et_server));
                }


            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                // On a transport or conversion failure, the throwable's message is shown and
                // nothing in the list changes.
                CommonUtils.showToast(context, t.getMessage());
                CommonUtils.cancelProgressDialog(progressDialog);
            }
        });

    }
}
