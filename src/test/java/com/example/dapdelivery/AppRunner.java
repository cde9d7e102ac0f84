/*
 * Drives the app screen by screen. Each started activity is built and set up, ServerCalls.settle
 * lets its server calls and callbacks finish, and its visible texts are printed. The next app
 * intent recorded by Robolectric then becomes the next screen. A screen that starts no other
 * activity of the app ends the run. The login step adds only a typed form, a tap and a toast print
 * between setup and the final print.
 */
package com.example.dapdelivery;

import static com.example.dapdelivery.ServerCalls.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dapdelivery.activities.LoginActivity;
import com.example.dapdelivery.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, as the README says: SplashActivity first, then each activity
 * that is started, printing the texts that each screen shows. Given -Ddap.mobile and
 * -Ddap.password, it types them into the login screen and taps Login. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Ends when a screen starts no app activity. For example, MainActivity starts none from
        // onCreate, so the run stops after it.
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Lets the screen's first request, such as MainActivity's orders, finish and its
            // callback swap in the adapter before anything is printed.
            settle();
            if (activity instanceof LoginActivity && System.getProperty("dap.mobile") != null) {
                // Printed before typing so the empty form with its hints shows; the filled form is
                // printed again below.
                print(activity);
                ((EditText) activity.findViewById(R.id.et_mobile_no)).setText(System.getProperty("dap.mobile"));
                ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("dap.password", ""));
                // performClick runs login directly. A successful answer starts MainActivity, which
                // nextScreen then picks up.
                activity.findViewById(R.id.btn_login).performClick();
                settle();
                // Shows the toast of a refused field check or a server error, if one was shown.
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
            print(activity);
            intent = nextScreen();
        }
    }

    /** The next started activity of the app's own, passing over the system's (the permission request). */
    private static Intent nextScreen() {
        // Intents without a component, such as the permission request, are dropped. The loop stops
        // at the first intent that names a class, or at null.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A class name that cannot be found stops the run with IllegalStateException rather
            // than skipping the screen.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        // The whole window is measured 1080 wide and 20000 tall so that a RecyclerView lays out
        // nearly all its rows before print walks them; without measure and layout a RecyclerView
        // has no child views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        print(root);
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews, so their text is printed and nothing inside them is
        // visited.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field falls back to its hint in brackets, so a hint H prints as [H]. A
            // TextView with neither text nor hint prints nothing.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() != null ? "[" + textView.getHint() + "]" : "";
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
