/*
 * Loads the chat of one package booking from the server, shows it with OrderMessageAdapter and
 * lets the rider post new messages. Both the load and the send key the booking by the model's
 * package_id, read once from the intent into a field. After a successful send the input is cleared
 * and the whole chat is fetched again, so the list shows what the server stored rather than a
 * message added locally.
 */
package com.example.dapdelivery.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dapdelivery.R;
import com.example.dapdelivery.adapter.OrderMessageAdapter;
import com.example.dapdelivery.model.PackageHistoryModel;
import com.example.dapdelivery.response.BaseResponse;
import com.example.dapdelivery.response.MessageResponse;
import com.example.dapdelivery.retrofit.ApiClient;
import com.example.dapdelivery.retrofit.ApiInterface;
import com.example.dapdelivery.retrofit.ServerCallback;
import com.example.dapdelivery.utils.AppPref;
import com.example.dapdelivery.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat of the package booking passed under the "model" extra. The rider's own messages are
 * sent with user_type "2".
 */
public class PackageMessageActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent, and both server calls read it, so it must be non-null
     * before any tap on Send.
     */
    private PackageHistoryModel model;
    private RecyclerView recyclerView;
    private EditText et_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_message);
        model = (PackageHistoryModel) getIntent().getSerializableExtra("model");
        setTitle("Booking ID: " + model.getBooking_id());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        et_message = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        loadMessages();
    }

    /**
     * Each load replaces the adapter with a new one built from the full list returned, rather than
     * appending to the current list.
     */
    private void loadMessages() {
        Map<String, String> map = new HashMap<>();
        // package_id from the model goes under the booking_id key. The booking_id field itself
        // appears only in the title set in onCreate.
        map.put("booking_id", model.getPackage_id());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.get_messages(map).enqueue(new ServerCallback<MessageResponse>(this) {
            @Override
            protected void onSuccess(MessageResponse body) {
                recyclerView.setAdapter(new OrderMessageAdapter(PackageMessageActivity.this, body.getData()));
            }
        });
    }

    private void sendMessage() {
        String message = et_message.getText().toString().trim();
        // The text is trimmed first, so a message of only spaces is refused with a toast and
        // nothing is sent.
        if (message.isEmpty()) {
            CommonUtils.showToast(this, "Please enter a message");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("booking_id", model.getPackage_id());
        map.put("user_id", AppPref.getUserId(this));
        map.put("user_type", "2");
        map.put("message", message);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.send_message(map).enqueue(new ServerCallback<BaseResponse>(this) {
            @Override
            protected void onSuccess(BaseResponse body) {
                // The field is cleared only on success, so after a failed send the text stays for
                // another try.
                et_message.setText("");
                // Reloading fetches the whole chat again under its own progress dialog, so the new
                // message appears as the server stored it.
                loadMessages();
            }
        });
    }
}
