/*
 * Renders a conversation as MessageModel rows in the row_message layout; each row holds two cards,
 * and one of them is shown. onBindViewHolder picks the card from the message's user type and fills
 * its name and message text. It also turns the created_at string into display text through
 * TimeUtil. The adapter reads the list passed to its constructor by reference and never changes
 * it.
 */
package com.example.dapdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dapdelivery.R;
import com.example.dapdelivery.model.MessageModel;
import com.example.dapdelivery.utils.TimeUtil;

import java.util.ArrayList;

public class OrderMessageAdapter extends RecyclerView.Adapter<OrderMessageAdapter.OrderMessageHolder> {
    private ArrayList<MessageModel> arrayList;
    private Context context;

    public OrderMessageAdapter(Context context, ArrayList<MessageModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public OrderMessageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_message, viewGroup, false);
        return new OrderMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderMessageHolder orderMessageHolder, int i) {
        MessageModel messageModel = arrayList.get(i);
        if (messageModel != null) {

            // The user type string decides the side: "2" shows the sender card and hides the
            // receiver card, and "1" does the reverse. Any other value sets neither, so the row
            // keeps whatever visibility its recycled holder last had.
            switch (messageModel.getUser_type()) {
                case "2":
                    orderMessageHolder.cv_receiver.setVisibility(View.GONE);
                    orderMessageHolder.cv_sender.setVisibility(View.VISIBLE);
                    orderMessageHolder.tv_sender.setText(messageModel.getName());

                    String strDate = messageModel.getCreated_at();
                    // The time text comes from TimeUtil.findDifference on the raw timestamp,
                    // passed with that same string to getTimeAgo. A null timestamp skips this, and
                    // the time view keeps its previous text.
                    if (strDate != null) {
                        String converted = TimeUtil.getTimeAgo(TimeUtil.findDifference(strDate), strDate);
                        orderMessageHolder.tv_time_sender.setText(converted);
                    }
                    orderMessageHolder.tv_message_sender.setText(messageModel.getMessage());


                    break;

                case "1":
                    orderMessageHolder.cv_sender.setVisibility(View.GONE);
                    orderMessageHolder.cv_receiver.setVisibility(View.VISIBLE);
                    orderMessageHolder.tv_receiver.setText(messageModel.getName());

                    String strDate2 = messageModel.getCreated_at();
                    // Same conversion as the sender branch, written to the receiver card's time
                    // view.
                    if (strDate2 != null) {
                        String converted2 = TimeUtil.getTimeAgo(TimeUtil.findDifference(strDate2), strDate2);
                        orderMessageHolder.tv_time_receive.setText(converted2);
                    }
                    orderMessageHolder.tv_message_receiver.setText(messageModel.getMessage());


                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds both card groups for a row; every holder looks up all eight views once, whichever card
     * a message later uses.
     */
    class OrderMessageHolder extends RecyclerView.ViewHolder {
        TextView tv_time_receive, tv_receiver, tv_message_receiver, tv_message_sender, tv_sender, tv_time_sender;
        CardView cv_receiver, cv_sender;

        public OrderMessageHolder(@NonNull View itemView) {
            super(itemView);

            tv_time_receive = itemView.findViewById(R.id.tv_time_receive);
            tv_receiver = itemView.findViewById(R.id.tv_receiver);
            tv_message_receiver = itemView.findViewById(R.id.tv_message_receiver);
            cv_receiver = itemView.findViewById(R.id.cv_receiver);

            tv_message_sender = itemView.findViewById(R.id.tv_message_sender);
            tv_sender = itemView.findViewById(R.id.tv_sender);
            tv_time_sender = itemView.findViewById(R.id.tv_time_sender);
            cv_sender = itemView.findViewById(R.id.cv_sender);
        }
    }
}
