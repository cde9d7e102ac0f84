/*
 * Exercises AppPref against Robolectric's per-test shared preferences. Saves of user info and
 * location keep stored values when the new ones are empty or missing. The login, privacy,
 * disclaimer and token flags are also checked.
 */
package com.example.dapdelivery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.dapdelivery.model.LocationModel;
import com.example.dapdelivery.model.UserModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveInfoKeepsStoredValuesThatTheNewUserLacks() {
        AppPref.saveInfo(context, new Gson().fromJson(
                "{\"user_id\":\"7\",\"name\":\"Ravi\",\"email_id\":\"ravi@example.com\",\"mobile_no\":\"9000000001\"}", UserModel.class));
        // The second user has an empty id and no email or mobile. Only its name replaces the
        // stored one; the rest of the first save stays.
        AppPref.saveInfo(context, new Gson().fromJson("{\"user_id\":\"\",\"name\":\"Ravi K\"}", UserModel.class));

        assertEquals("7", AppPref.getUserId(context));
        assertEquals("Ravi K", AppPref.getName(context));
        assertEquals("ravi@example.com", AppPref.getEmailId(context));
        assertEquals("9000000001", AppPref.getKeyMobileNo(context));
    }

    @Test
    public void saveUserLocationKeepsTheStoredPointAndGivesItBackAsNumbers() {
        LocationModel location = new LocationModel();
        location.setLatitude("12.97");
        location.setLongitude("77.59");
        AppPref.saveUserLocation(context, location);
        // The same object is changed to an empty latitude and a null longitude; the second save
        // must not overwrite the stored point.
        location.setLatitude("");
        location.setLongitude(null);
        AppPref.saveUserLocation(context, location);

        // The getters return doubles parsed from the kept strings, compared exactly with a delta
        // of 0.
        assertEquals(12.97, AppPref.getLatitude(context), 0);
        assertEquals(77.59, AppPref.getLongitude(context), 0);
    }

    @Test
    public void flagsAndTokenAreKept() {
        // Each test starts with empty preferences, so the flag begins false.
        assertFalse(AppPref.isLoggedIn(context));
        AppPref.setLoggedIn(context, true);
        AppPref.acceptPrivacy(context, true);
        AppPref.acceptDisclaimer(context, true);
        AppPref.setKeyFcmToken(context, "token-1");

        assertTrue(AppPref.isLoggedIn(context));
        assertTrue(AppPref.isPrivacyAccepted(context));
        assertTrue(AppPref.isDisclaimerAccepted(context));
        // The token is read straight from the pref file under fcm_token, the same place the
        // messaging test checks.
        assertEquals("token-1", context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("fcm_token", null));
        // Logout clears the logged-in flag.
        AppPref.setLogout(context);
        assertFalse(AppPref.isLoggedIn(context));
    }
}
