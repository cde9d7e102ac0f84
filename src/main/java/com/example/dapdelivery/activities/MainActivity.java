/*
 * Shows one of three server lists in a single RecyclerView and swaps its adapter when Orders,
 * History or Packages is tapped, opening on the plain orders list. Every request posts only the
 * rider's user id from AppPref. The list is replaced only when ServerCallback sees the success
 * code, so a failed call leaves the previous list on screen. The activity is handed to
 * OrderAdapter as its CallbackOrders, and refresh reloads the plain orders list. On start it also
 * asks for fine location permission and, once granted, stores the device's last known coordinates
 * in AppPref.
 */
package com.example.dapdelivery.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dapdelivery.R;
import com.example.dapdelivery.adapter.OrderAdapter;
import com.example.dapdelivery.adapter.OrderNewAdapter;
import com.example.dapdelivery.adapter.PackageHistoryAdapter;
import com.example.dapdelivery.callback.CallbackOrders;
import com.example.dapdelivery.model.LocationModel;
import com.example.dapdelivery.response.OrderResponse;
import com.example.dapdelivery.response.PackageHistoryResponse;
import com.example.dapdelivery.retrofit.ApiClient;
import com.example.dapdelivery.retrofit.ApiInterface;
import com.example.dapdelivery.retrofit.ServerCallback;
import com.example.dapdelivery.utils.AppPref;

import java.util.HashMap;
import java.util.Map;

/**
 * The rider's lists: Orders, History (the same orders with their status) and Packages, in one
 * RecyclerView. It keeps the device's last location for the navigate buttons.
 */
public class MainActivity extends AppCompatActivity implements CallbackOrders {
    /**
     * Matched in onRequestPermissionsResult to pick out this permission's answer; it only needs to
     * differ from this activity's other request codes.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Shared by all three lists; each load swaps in a new adapter rather than updating the current
     * one.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btn_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOrders(false);
            }
        });
        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOrders(true);
            }
        });
        findViewById(R.id.btn_packages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBookings();
            }
        });

        // keepLocation does not block. Without permission it only starts the request and returns,
        // so the orders load either way.
        keepLocation();
        loadOrders(false);
    }

    /**
     * Always reloads the plain Orders list, whichever of the three lists was showing.
     */
    @Override
    public void refresh() {
        loadOrders(false);
    }

    /**
     * Asks for the location permission when it isn't granted; with it, keeps the last known
     * location.
     */
    @SuppressLint("MissingPermission")
    private void keepLocation() {
        // On a first run nothing is stored here. The location is read only later, from
        // onRequestPermissionsResult, if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS is tried first, and the network provider only when GPS has no cached fix. Neither
        // call waits for a new fix, so both can return null, for example on a device that has
        // never had one. AppPref then keeps whatever location it held before.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            LocationModel locationModel = new LocationModel();
            // Stored as decimal strings, for example 12.9716 from String.valueOf(double).
            locationModel.setLatitude(String.valueOf(location.getLatitude()));
            locationModel.setLongitude(String.valueOf(location.getLongitude()));
            AppPref.saveUserLocation(this, locationModel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because one permission was requested. The array is
        // empty when the request is interrupted, hence the length check. A denial leaves no stored
        // location.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            keepLocation();
        }
    }

    /**
     * A new map on each call, so no request carries fields added for another.
     */
    private Map<String, String> userMap() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppPref.getUserId(this));
        return map;
    }

    /**
     * Shows the rider's orders: with OrderNewAdapter (status and date) when withStatus, else with
     * OrderAdapter, which calls refresh after a status change.
     */
    private void loadOrders(final boolean withStatus) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // withStatus is final so the anonymous callback can still read it when the answer arrives
        // later.
        apiInterface.get_orders(userMap()).enqueue(new ServerCallback<OrderResponse>(this) {
            @Override
            protected void onSuccess(OrderResponse body) {
                if (withStatus) {
                    recyclerView.setAdapter(new OrderNewAdapter(MainActivity.this, body.getData()));
                } else {
                    // Both lists get the same OrderModel list; only the adapter differs. Only
                    // OrderAdapter is given this activity a second time, and that is how it
                    // reaches refresh.
                    recyclerView.setAdapter(new OrderAdapter(body.getData(), MainActivity.this, MainActivity.this));
                }
            }
        });
    }

    /**
     * Loads the rider's package bookings with the same user id field and shows them with
     * PackageHistoryAdapter, replacing whatever list was showing.
     */
    private void loadBookings() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.get_bookings(userMap()).enqueue(new ServerCallback<PackageHistoryResponse>(this) {
            @Override
            protected void onSuccess(PackageHistoryResponse body) {
                recyclerView.setAdapter(new PackageHistoryAdapter(body.getData(), MainActivity.this));
            }
        });
    }
}
