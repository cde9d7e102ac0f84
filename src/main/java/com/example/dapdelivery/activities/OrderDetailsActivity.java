/*
 * Lists the items of one order, taken whole from the Serializable OrderModel in the launching
 * intent, with the store name as the title; it makes no server call.
 */
package com.example.dapdelivery.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dapdelivery.R;
import com.example.dapdelivery.adapter.ItemAdapter;
import com.example.dapdelivery.model.OrderModel;

/**
 * The items of the order passed under the "model" extra.
 */
public class OrderDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // The caller must put an OrderModel under "model"; without it orderModel is null and the
        // next line throws.
        OrderModel orderModel = (OrderModel) getIntent().getSerializableExtra("model");
        setTitle(orderModel.getStore_name());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ItemAdapter(this, orderModel.getItems()));
    }
}
