/*
 * Lists OrderModel rows in the row_orders layout, each with a status label and an action button
 * that moves the order one status forward. onBindViewHolder fills the texts, then switches on the
 * status string to set the label and wire the accept button to networkUpdate with the next status.
 * The navigate button opens a map route, and the row body opens OrderDetailsActivity. When the
 * server reports success, networkUpdate shows the server's message, writes the new status into the
 * shared list and rebinds every row; unlike OrderAdapter, no outside listener is told.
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
import com.example.dapdelivery.model.OrderModel;
import com.example.dapdelivery.response.BaseResponse;
import com.example.dapdelivery.retrofit.ApiClient;
import com.example.dapdelivery.retrofit.ApiInterface;
import com.example.dapdelivery.utils.AppPref;
import com.example.dapdelivery.utils.CommonUtils;
import com.example.dapdelivery.utils.ConstantUtils;
import com.example.dapdelivery.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderNewAdapter extends RecyclerView.Adapter<OrderNewAdapter.OrderHolder> {
    private ArrayList<OrderModel> arrayList;
    private Context context;

    public OrderNewAdapter(Context context, ArrayList<OrderModel> arrayList) {
        this.arrayList = arrayList;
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
            // Every customer name gets the " (Store Order)" suffix without condition.
            holder.tv_customer_name.setText(orderModel.getCustomer_name() + " (Store Order)");
            holder.tv_bill_amount.setText("Bill Amount: "+ context.getString(R.string.Rs) + " " +orderModel.getTotal_price());

            holder.tv_customer_mobile_no.setText(orderModel.getCustomer_mobile_no());
            holder.tv_pick_contact.setText(orderModel.getMobile_no());
            holder.tv_pick_up_address.setText(orderModel.getStore_address());
            holder.tv_delivery_address.setText(orderModel.getDelivery_address());
            // The date view shows the raw created_at string as stored; a null value leaves the
            // view untouched.
            String strDate = orderModel.getCreated_at();
            if (strDate != null) {
                String converted = TimeUtil.getTimeAgo(TimeUtil.findDifference(strDate), strDate);
                holder.tv_date.setText(strDate);
            }

            // Both buttons are made visible first, so a holder recycled from an order whose
            // buttons the default branch hid shows them again.
            holder.btn_accept.setVisibility(View.VISIBLE);
            holder.btn_navigate.setVisibility(View.VISIBLE);
            // Status maps to a label and a next step. "0" and STATUS_CONFIRMED both read "Order
            // Assigned" and send STATUS_ON_DELIVERY. STATUS_ON_DELIVERY reads "Accepted" and sends
            // STATUS_CLOSED. Anything else reads "Delivered" with both buttons hidden.
            switch (orderModel.getStatus()) {
                case "0":
                    holder.btn_accept.setText("Confirm PickUp");
                    holder.tv_status.setText("Order Assigned");
                    holder.btn_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            networkUpdate(orderModel.getOrder_primary_id(), ConstantUtils.STATUS_ON_DELIVERY, position, orderModel.getStore_id());
                        }
                    });
                    break;
                case ConstantUtils.STATUS_CONFIRMED:
                    holder.btn_accept.setText("Confirm PickUp");
                    holder.tv_status.setText("Order Assigned");
                    holder.btn_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            networkUpdate(orderModel.getOrder_primary_id(), ConstantUtils.STATUS_ON_DELIVERY, position, orderModel.getStore_id());
                        }
                    });
                    break;
                case ConstantUtils.STATUS_ON_DELIVERY:
                    holder.btn_accept.setText("Confirm Delievry");
                    holder.tv_status.setText("Accepted");
                    holder.btn_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For example, after pickup succeeds the entry holds
                            // STATUS_ON_DELIVERY, so the rebind lands here. A tap then asks the
                            // server for STATUS_CLOSED, after which the next rebind falls to
                            // default.
                            networkUpdate(orderModel.getOrder_primary_id(), ConstantUtils.STATUS_CLOSED, position, orderModel.getStore_id());
                        }
                    });
                    break;
                default:
                    // Hiding both buttons means a listener left from an earlier bind cannot fire.
                    holder.tv_status.setText("Delivered");
                    holder.btn_accept.setVisibility(View.GONE);
                    holder.btn_navigate.setVisibility(View.GONE);
                    break;
            }

            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("model", orderModel));
                }
            });
            // The route target follows the status at tap time, starting from the AppPref position.
            // STATUS_CONFIRMED routes to the store coordinates and STATUS_ON_DELIVERY to the
            // delivery coordinates, through the map URL's saddr and daddr parameters.
            holder.btn_navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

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
        TextView tv_status, tv_customer_name, tv_bill_amount, tv_qty, tv_date, tv_customer_mobile_no, tv_pick_contact,
                tv_store_name, tv_pick_up_address, tv_delivery_address;
        Button btn_accept, btn_navigate;
        private LinearLayout ll_parent;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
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
     * Sends one status change for an order. Form fields carry the order id, the new status, the
     * user id from AppPref and the store id as vendor_id. The call is enqueued, so this returns at
     * once while a progress dialog covers the wait. Retrofit calls back on the main thread by
     * default, where the adapter and its views can be touched.
     */
    private void networkUpdate(String orderid, String status, int position, String vendor_id) {

        ProgressDialog progressDialog = CommonUtils.showProgressDialog(context, "Loading");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderid);
        map.put("status", status);
        map.put("user_id", AppPref.getUserId(context));
        map.put("vendor_id", vendor_id);
        Call<BaseResponse> baseResponseCall = apiInterface.update_order_status(map);

        baseResponseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                // The dialog is dismissed before any branching, so every reply clears it whatever
                // its outcome.
                CommonUtils.cancelProgressDialog(progressDialog);

                // Only HTTP 200 counts as a reply; other codes show the generic server-error
                // string.
                if (response.code() == 200) {

                    if (response != null) {

                        String code = response.body().getCode();
                        String message = response.body().getMessage();

                        // Only the body's SUCCESS_CODE changes local state; in both outcomes the
                        // server's own message is shown.
                        if (code.contentEquals(ConstantUtils.SUCCESS_CODE)) {
                            // Writing the status into the shared list before notifyDataSetChanged
                            // makes every row rebind from the updated model, moving this order's
                            // label and button to the next step.
                            arrayList.get(position).setStatus(status);
                            CommonUtils.showToast(context, message);
                            notifyDataSetChanged();

                        } else {
                            CommonUtils.showToast(context, message);
                        }

                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.et_server));
                    }
                }else {
                    CommonUtils.showToast(context, context.getString(R.string.et_server));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                // A transport or conversion failure shows the throwable's message and leaves the
                // list as it was.
                CommonUtils.showToast(context, t.getMessage());
                CommonUtils.cancelProgressDialog(progressDialog);
            }
        });

    }
}
