/*
 * Reads the mobile number and password from the login form, posts them to the server's login call
 * and, when ServerCallback reports the success code, stores the returned user in AppPref, marks
 * the session logged in and replaces itself with MainActivity. Empty fields stop the request with
 * a toast before any network work. ServerCallback supplies the progress dialog and the error
 * toasts, so this screen handles only the success path.
 */
package com.example.dapdelivery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.example.dapdelivery.R;
import com.example.dapdelivery.response.LoginResponse;
import com.example.dapdelivery.retrofit.ApiClient;
import com.example.dapdelivery.retrofit.ApiInterface;
import com.example.dapdelivery.retrofit.ServerCallback;
import com.example.dapdelivery.utils.AppPref;
import com.example.dapdelivery.utils.CommonUtils;
import com.example.dapdelivery.utils.ConstantUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the rider in with mobile number and password; the server's user is kept in AppPref.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText et_mobile_no, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_mobile_no = findViewById(R.id.et_mobile_no);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    /**
     * Both fields are trimmed first, so a value of only spaces counts as empty and is refused; the
     * password is also sent trimmed.
     */
    private void login() {
        String mobile_no = et_mobile_no.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (mobile_no.isEmpty() || password.isEmpty()) {
            CommonUtils.showToast(this, "Please enter mobile number and password");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("mobile_no", mobile_no);
        // Both keys must match the form fields the server's login call reads.
        map.put(ConstantUtils.KEY_PASSWORD, password);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.login(map).enqueue(new ServerCallback<LoginResponse>(this) {
            @Override
            protected void onSuccess(LoginResponse body) {
                // The user must be stored before MainActivity runs, because its onCreate reads the
                // user id from AppPref for its first request.
                AppPref.saveInfo(LoginActivity.this, body.getData());
                AppPref.setLoggedIn(LoginActivity.this, true);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish takes the login screen off the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });
    }
}
