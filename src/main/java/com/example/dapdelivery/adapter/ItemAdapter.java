/*
 * Feeds a RecyclerView with ItemModel rows. onCreateViewHolder inflates the row_items layout into
 * an ItemHolder, which looks up its views once. onBindViewHolder then copies the model at the
 * given position into those views. The constructor keeps a reference to the caller's list without
 * copying it, so getItemCount reports whatever that list holds when the RecyclerView asks.
 */
package com.example.dapdelivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.dapdelivery.R;
import com.example.dapdelivery.model.ItemModel;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
    private Context context;
    private ArrayList<ItemModel> arrayList;

    public ItemAdapter(Context context, ArrayList<ItemModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_items, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        ItemModel itemModel = arrayList.get(i);
        if (itemModel != null) {
            itemHolder.tv_title.setText(itemModel.getItem_name());
            itemHolder.tv_price.setText(itemModel.getPrice());
            // Quantity and unit share one view, joined by a single space, so quantity "2" with
            // unit "kg" reads "2 kg".
            itemHolder.tv_quantity.setText(itemModel.getQuantity() + " " + itemModel.getUnit_name());

            // The image load is skipped only when the image name is exactly the empty string. Any
            // other value is appended to a fixed base path and handed to Glide, which loads it
            // into the row's ImageView.
            if (!"".equals(itemModel.getImage())) {
                Glide.with(this.context).load("https://delivery.example/dap/admin/images/items/" + itemModel.getImage()).into(itemHolder.im_items);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_quantity, tv_price,tv_unit;
        ImageView im_items;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            im_items = itemView.findViewById(R.id.imageView);
        }
    }
}
