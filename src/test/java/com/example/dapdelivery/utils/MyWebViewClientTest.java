/*
 * Calls MyWebViewClient's page callbacks directly on a WebView inside a bare activity. It checks
 * that a progress dialog shows while a page loads and is gone once it finishes, and that followed
 * links load in the same view.
 */
package com.example.dapdelivery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewClientTest {

    @Test
    public void showsTheDialogWhileAPageLoadsAndLoadsLinksInPlace() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WebView webView = new WebView(activity);
        MyWebViewClient client = new MyWebViewClient(activity);

        // The first start shows a progress dialog; the redirect's second start comes before any
        // finish.
        client.onPageStarted(webView, "https://example.com/", null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        client.onPageStarted(webView, "https://example.com/redirected", null);
        client.onPageFinished(webView, "https://example.com/redirected");
        // One finish after two starts hides the first dialog and the latest one, so a redirect
        // leaves no dialog showing.
        assertFalse(dialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // True means the client took the link itself, and the same WebView loads it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());
    }
}
