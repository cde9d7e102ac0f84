package com.example.dapdelivery.retrofit;

import android.app.ProgressDialog;
import android.content.Context;

import com.example.dapdelivery.R;
import com.example.dapdelivery.response.BaseResponse;
import com.example.dapdelivery.utils.CommonUtils;
import com.example.dapdelivery.utils.ConstantUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screens' handling of an answer, as the adapters do it: a progress dialog while the call
 * runs, onSuccess when the server's code is SUCCESS_CODE, its message otherwise, et_server on an
 * HTTP error and the throwable's message when the call fails.
 */
public abstract class ServerCallback<T extends BaseResponse> implements Callback<T> {
    private Context context;
    private ProgressDialog progressDialog;

    public ServerCallback(Context context) {
        this.context = context;
        this.progressDialog = CommonUtils.showProgressDialog(context, "Loading");
    }

    protected abstract void onSuccess(T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        CommonUtils.cancelProgressDialog(progressDialog);
        if (response.code() == 200 && response.body() != null) {
            String code = response.body().getCode();
            if (code != null && code.contentEquals(ConstantUtils.SUCCESS_CODE)) {
                onSuccess(response.body());
            } else {
                CommonUtils.showToast(context, response.body().getMessage());
            }
        } else {
            CommonUtils.showToast(context, context.getString(R.string.et_server));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        CommonUtils.cancelProgressDialog(progressDialog);
        CommonUtils.showToast(context, t.getMessage());
    }
}
