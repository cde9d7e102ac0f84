/*
 * Binds a list of package bookings to RecyclerView rows and lets a delivery user move a booking
 * forward from its row. Each bind fills the labels, then sets the status text, the chat, accept
 * and navigate visibility, and the accept label from the model's status string. The click
 * listeners read the status again when clicked. Navigate opens a Google Maps route from the saved
 * current position to the pickup or drop point, chat opens PackageMessageActivity, and accept
 * calls networkUpdateStatus with the next status. On a success reply that method writes the new
 * status into the shared list and redraws every row, so the same buttons then offer the following
 * step.
 */
package com.example.dapdelivery.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dapdelivery.R;
import com.example.dapdelivery.activities.PackageMessageActivity;
import com.example.dapdelivery.model.PackageHistoryModel;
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

@SuppressLint("SetTextI18n")
public class PackageHistoryAdapter extends RecyclerView.Adapter<PackageHistoryAdapter.PackageHistoryHolder> {

    /**
     * Backing list shared with the caller; its size is the row count, and networkUpdateStatus
     * changes the status of its elements in place rather than replacing them.
     */
    private ArrayList<PackageHistoryModel> arrayList;
    private AlertDialog alertDialog;

    /**
     * Used for string resources, starting activities, the progress dialog, toasts and reading the
     * saved current position from AppPref.
     */
    private Context context;


    public PackageHistoryAdapter(ArrayList<PackageHistoryModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public PackageHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve against it.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_package_bookings, parent, false);
        return new PackageHistoryHolder(v);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull PackageHistoryHolder holder, int position) {

        // A null entry skips all binding, so the recycled row keeps whatever the previous booking
        // put in it.
        PackageHistoryModel model = arrayList.get(position);
        if(model!=null){

            String date = model.getCreated_at();
            holder.tv_date.setText(date);
            holder.tv_booking_id.setText("Booking ID: "+model.getBooking_id());
            holder.tv_bill_amount.setText(context.getString(R.string.Rs)+model.getBill_amount());

            // Status codes: "0" pending, "1" assigned, "2" picked up, "3" delivered, "4"
            // cancelled. Chat is shown only for 1 and 2, and only "4" is red. A null status throws
            // here.
            holder.tv_status.setTextColor(holder.tv_date.getTextColors());
            // The status colour was just reset to the date's colour because a recycled row that
            // last showed Cancelled would otherwise stay red. These checks are separate ifs, and a
            // status matching none of them leaves the previous text and chat visibility in place.
            if (model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_PENDING)){
                holder.tv_status.setText("Pending");
                holder.btn_chat.setVisibility(View.GONE);
            }
            if (model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_DELIVERY_ASSIGNED)){
                holder.tv_status.setText("Delivery Assigned");
                holder.btn_chat.setVisibility(View.VISIBLE);
            }
            if (model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_PICKUP_DONE)){
                holder.tv_status.setText("Order Picked Up");
                holder.btn_chat.setVisibility(View.VISIBLE);
            }
            if (model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_DELIVERED)){
                holder.tv_status.setText("Delivered");
                holder.btn_chat.setVisibility(View.GONE);
            }
            if (model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_CANCELLED)){
                holder.tv_status.setText("Cancelled");
                holder.btn_chat.setVisibility(View.GONE);
                holder.tv_status.setTextColor(Color.RED);
            }

            holder.btn_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole model goes along as the "model" extra, so PackageMessageActivity
                    // has to read it under that key.
                    context.startActivity(new Intent(context, PackageMessageActivity.class).putExtra("model",model));
                }
            });


            CommonUtils.blink(holder.tv_status);
            holder.tv_customer_mobile_no.setText(model.getCustomer_mobile_no());
            // getDistance() is parsed as metres and shown in kilometres rounded to two decimals:
            // "2345" gives 2.345, times 100 is 234.5, Math.round makes 235, and divided by 100.0
            // that is 2.35, shown as "2.35 KMs". A null or non-numeric distance throws here.
            holder.tv_distance.setText(Math.round(Double.parseDouble(model.getDistance())/1000 * 100)/100.0 + " KMs");
            // String concatenation turns any null part into the text "null".
            holder.tv_pick_up_address.setText(model.getPickup_address() + ","+model.getPickup_location());
            holder.tv_delivery_address.setText(model.getDrop_address() + ","+model.getDrop_location());

            // Visibility and label are reset to their defaults on every bind because holders are
            // reused; the branches below only override them per status.
            holder.btn_navigate.setVisibility(View.VISIBLE);
            holder.btn_accept.setText("Confirm PickUp");
            if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_PENDING)){
                //pending
                holder.btn_accept.setVisibility(View.VISIBLE);
            } else if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_DELIVERY_ASSIGNED)){
                //accepted
                holder.btn_accept.setVisibility(View.VISIBLE);
            } else if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_PICKUP_DONE)){
                //picked
                holder.btn_accept.setVisibility(View.VISIBLE);
                // It is the same button at a later step: for a picked-up booking the accept action
                // means delivery.
                holder.btn_accept.setText("Confirm Delivery");
            } else if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_DELIVERED)){
                //completed
                holder.btn_accept.setVisibility(View.GONE);
                holder.btn_navigate.setVisibility(View.GONE);

            } else if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_CANCELLED)){
                //cancelled
                holder.btn_accept.setVisibility(View.GONE);
                holder.btn_navigate.setVisibility(View.GONE);
            }


            holder.btn_navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pending rows show this button, but a click on one does nothing, because only
                    // the assigned and picked-up statuses build a route. saddr comes from the
                    // position last saved in AppPref and daddr from the booking.
                    if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_DELIVERY_ASSIGNED)){
                        //accepted: navigate to pick up point
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="
                                        + AppPref.getLatitude(context)+","+
                                        AppPref.getLongitude(context)+"&daddr="+model.getPickup_latitude()+","+model.getPickup_longitude()));
                        context.startActivity(intent);
                    }else if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_PICKUP_DONE)){
                        //picked: navigate to drop point
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="
                                        + AppPref.getLatitude(context)+","+
                                        AppPref.getLongitude(context)+"&daddr="+model.getDrop_latitude()+","+model.getDrop_longitude()));
                        context.startActivity(intent);
                    }
                }
            });

            holder.btn_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read at click time, not bind time, so after a successful
                    // update and redraw the next click sends the following status. Pending leaves
                    // the button as it is and sends nothing. The position was captured when this
                    // row was bound, and networkUpdateStatus uses it to find the list entry to
                    // change.
                    if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_PENDING)){

                        holder.btn_accept.setVisibility(View.VISIBLE);

                    }
                    else if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_DELIVERY_ASSIGNED)){

                        //package picked, update backend
                        networkUpdateStatus(model, ConstantUtils.PACKAGE_STATUS_PICKUP_DONE, position);

                    }
                    else if(model.getStatus().contentEquals(ConstantUtils.PACKAGE_STATUS_PICKUP_DONE)){
                        //completed
                        networkUpdateStatus(model, ConstantUtils.PACKAGE_STATUS_DELIVERED, position);
                    }
                }
            });
        }
    }

    private void alertCancel(PackageHistoryModel model, int position){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                networkUpdateStatus(model, ConstantUtils.PACKAGE_STATUS_CANCELLED, position);
                alertDialog.dismiss();
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertBuilder.setTitle("Cancel Order");
        alertBuilder.setMessage("Are you sure to cancel the booking");
        alertDialog = alertBuilder.create();
        alertBuilder.show();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that later binds do not
     * search the layout again.
     */
    public class PackageHistoryHolder extends RecyclerView.ViewHolder {

        TextView tv_date, tv_booking_id, tv_customer_mobile_no,tv_bill_amount,
                tv_distance, tv_status, tv_pick_up_address, tv_delivery_address;

        Button btn_accept, btn_navigate, btn_chat;

        public PackageHistoryHolder(@NonNull View itemView) {
            super(itemView);
            tv_booking_id=itemView.findViewById(R.id.tv_booking_id);
            tv_bill_amount=itemView.findViewById(R.id.tv_bill_amount);
            tv_customer_mobile_no = itemView.findViewById(R.id.tv_customer_mobile_no);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_pick_up_address = itemView.findViewById(R.id.tv_pick_up_address);
            tv_delivery_address = itemView.findViewById(R.id.tv_delivery_address);
            btn_accept = itemView.findViewById(R.id.btn_accept);
            btn_navigate = itemView.findViewById(R.id.btn_navigate);
            btn_chat=itemView.findViewById(R.id.btn_chat);

        }
    }

    /**
     * Posts the new status for this booking and applies it to the local list only on HTTP 200 with
     * the success code in the body. The progress dialog is shown before the request and cancelled
     * first in both callbacks, so it closes on every outcome.
     */
    private void networkUpdateStatus(PackageHistoryModel model, String status, int position) {

        final ProgressDialog progressDialog = CommonUtils.showProgressDialog(context, "Loading...");

        Map<String, String> map = new HashMap<>();
        map.put("booking_id", model.getPackage_id());
        map.put("status", status);
        map.put("user_id", model.getCustomer_id());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BaseResponse> call = apiInterface.update_booking_status(map);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views and show toasts.
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                CommonUtils.cancelProgressDialog(progressDialog);
                if (response.code()==200){
                    if(response!=null){
                        if(response.body().getCode().contentEquals(ConstantUtils.SUCCESS_CODE)){
                            // The entry is found by the position captured at bind time.
                            // notifyDataSetChanged rebinds every row, not just this one, which
                            // redraws its label, colour and buttons from the new status.
                            PackageHistoryModel packageModel = arrayList.get(position);
                            packageModel.setStatus(status);
                            notifyDataSetChanged();
                        }else {
                            // When the server answers but rejects the change, its own message is
                            // shown and the list is left unchanged.
                            CommonUtils.showToast(context, response.body().getMessage());
                        }
                    }else {
                        CommonUtils.showToast(context, context.getString(R.string.et_server));
                    }
                }else {
                    // Any HTTP code other than 200 gets the generic server error text from
                    // resources.
                    CommonUtils.showToast(context, context.getString(R.string.et_server));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                CommonUtils.cancelProgressDialog(progressDialog);
                // Network or parsing failures show the throwable's message and leave the list as
                // it was.
                CommonUtils.showToast(context, t.getMessage());
            }
        });

    }


}
