/*
 * Static helpers used by the screens and ServerCallback: a modal progress dialog that the caller
 * keeps and later closes, short toasts, and an endless fade for a view.
 */
package com.example.dapdelivery.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

/**
 * The progress dialog, toasts and the blinking status text that the screens and adapters share.
 */
public class CommonUtils {

    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so Back cannot close it. Only cancelProgressDialog does, and
        // ServerCallback calls it in both onResponse and onFailure.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Accepts null and an already closed dialog, so calling it twice does nothing the second time.
     */
    public static void cancelProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fades the view out and in again, without end.
     */
    public static void blink(View view) {
        // One cycle goes from transparent to opaque in 500 ms, and REVERSE makes every second
        // cycle run backwards. The view therefore fades in and out once a second until its
        // animation is cleared.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
}
