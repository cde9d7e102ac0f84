package com.example.dapdelivery.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a progress dialog for each page load and dismisses it when the load finishes.
 */
public class MyWebViewClient extends WebViewClient {

    private ProgressDialog progressDialog;
    private Context context;

    public MyWebViewClient(Context context){
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each page start closes the earlier dialog before it replaces the field, so onPageFinished
        // closes the only one open.
        CommonUtils.cancelProgressDialog(progressDialog);
        progressDialog = CommonUtils.showProgressDialog(context,"Loading");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every navigated URL in this same WebView, and returns true so that the WebView
        // doesn't load it a second time.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Guarded because onPageFinished may run without a matching onPageStarted, or after the
        // dialog has closed.
        if(progressDialog != null && progressDialog.isShowing()){
            CommonUtils.cancelProgressDialog(progressDialog);
        }
    }
}
