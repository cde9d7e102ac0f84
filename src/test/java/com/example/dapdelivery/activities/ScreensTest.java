/*
 * Drives the app's screens under Robolectric while a local MockWebServer answers each request from
 * a queue of canned JSON replies. Each test queues its replies in the order the screens will ask
 * for them, acts on views, and calls settle() before reading results. It then checks both what the
 * screen shows and which form posts arrived. MockWebServer serves replies and records requests
 * strictly in arrival order, so the order of answer() bodies and of assertPosted() checks must
 * match the app's call order. Helpers build reply lists, force the list to lay out its rows, and
 * read the next started activity.
 */
package com.example.dapdelivery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.example.dapdelivery.ServerCalls.settle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dapdelivery.R;
import com.example.dapdelivery.utils.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The screens as the app joins them, against a server played by MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Order row template; the status value is a %s slot so list() can stamp out the same order in
     * different states.
     */
    private static final String ORDER = "{\"order_primary_id\":\"11\",\"store_id\":\"5\",\"store_name\":\"Fresh Mart\","
            + "\"store_address\":\"MG Road\",\"store_latitude\":\"12.9\",\"store_longitude\":\"77.6\",\"mobile_no\":\"9000000002\","
            + "\"customer_name\":\"Asha\",\"customer_mobile_no\":\"9000000003\",\"delivery_address\":\"Park Street\","
            + "\"delivery_latitude\":\"12.8\",\"delivery_longitude\":\"77.5\",\"total_price\":\"250\",\"status\":\"%s\","
            + "\"created_at\":\"2026-12-01 10:00:00\",\"items\":[{\"item_name\":\"Rice\",\"price\":\"120\",\"quantity\":\"2\","
            + "\"unit_name\":\"kg\",\"image\":\"\"}]}";
    /**
     * Booking row template with the same status slot; its distance of 1234 is what the packages
     * test expects to see as 1.23.
     */
    private static final String BOOKING = "{\"package_id\":\"21\",\"booking_id\":\"BK21\",\"customer_id\":\"3\","
            + "\"customer_mobile_no\":\"9000000004\",\"bill_amount\":\"90\",\"distance\":\"1234\",\"status\":\"%s\","
            + "\"created_at\":\"2026-12-01 10:00:00\",\"pickup_address\":\"Lane 1\",\"pickup_location\":\"Indiranagar\","
            + "\"pickup_latitude\":\"12.97\",\"pickup_longitude\":\"77.64\",\"drop_address\":\"Lane 2\","
            + "\"drop_location\":\"Koramangala\",\"drop_latitude\":\"12.93\",\"drop_longitude\":\"77.62\"}";
    /**
     * Success reply with code 200, used to accept status updates and sent messages.
     */
    private static final String OK = "{\"code\":\"200\",\"message\":\"Status updated\"}";

    private final Context context = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    /**
     * A fresh server on a free loopback port for each test; port 0 lets the system pick the port.
     */
    @Before
    public void startServer() throws IOException {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The server's base URL goes into the dap.api.url system property before any screen
        // starts, and is cleared after, so no test reaches the previous test's server.
        System.setProperty("dap.api.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws IOException {
        System.clearProperty("dap.api.url");
        server.shutdown();
    }

    /**
     * Wraps one row per status in a code-200 envelope, with a comma before every row but the
     * first. For example, list(ORDER, "1", "2") gives a data array holding the same order twice,
     * with status 1 then 2, and no statuses give an empty array.
     */
    private static String list(String row, String... statuses) {
        StringBuilder data = new StringBuilder();
        for (String status : statuses) {
            data.append(data.length() == 0 ? "" : ",").append(String.format(row, status));
        }
        return "{\"code\":\"200\",\"message\":\"ok\",\"data\":[" + data + "]}";
    }

    /**
     * Each body becomes one reply, served to the next request in order.
     */
    private void answer(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    /**
     * Checks the oldest unchecked request; it fails if none arrives within five seconds, or if the
     * method and path differ.
     */
    private void assertPosted(String path, String... fields) throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /" + path, request.getMethod() + " " + request.getPath());
        // Padding the body with & on both sides lets each field match only as a whole key=value
        // pair, so status=2 does not match status=21.
        String body = "&" + request.getBody().readUtf8() + "&";
        for (String field : fields) {
            // Spaces in expected values are written as %20 to match the form encoding, so
            // message=On my way is looked for as message=On%20my%20way.
            assertTrue(body + " lacks " + field, body.contains("&" + field.replace(" ", "%20") + "&"));
        }
    }

    /**
     * RecyclerView creates no row views until it is measured and laid out, so this forces a fixed
     * 1080 by 5000 pass before asking for the holder at the given position; that height fits every
     * row these tests read.
     */
    private static View row(Activity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 5000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Stores user id 7 before the main screen starts, because its first request, checked here as
     * get_orders with user_id=7, carries that id. The first body answers it and the rest stay
     * queued for later steps.
     */
    private MainActivity main(String... bodies) throws InterruptedException {
        AppPref.setUserId(context, "7");
        answer(bodies);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        settle();
        assertPosted("get_orders", "user_id=7");
        return activity;
    }

    /**
     * Takes the next intent Robolectric recorded as started, so each call consumes one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Without the logged-in flag, the splash screen opens login and finishes; with the flag set,
     * the same screen opens the main screen instead.
     */
    @Test
    public void startOpensLoginThenTheMainScreenOnceLoggedIn() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AppPref.setLoggedIn(context, true);
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Fills both fields and taps login, then settles so any server reply is handled before the
     * caller checks.
     */
    private LoginActivity logIn(String mobile_no, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_mobile_no)).setText(mobile_no);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        settle();
        return activity;
    }

    @Test
    public void loginKeepsTheUserAndOpensTheMainScreen() throws InterruptedException {
        answer("{\"code\":\"200\",\"message\":\"Welcome\",\"data\":{\"user_id\":\"7\",\"name\":\"Ravi\","
                + "\"email_id\":\"ravi@example.com\",\"mobile_no\":\"9000000001\"}}");
        // A code-200 reply finishes the login screen, stores the returned user and opens the main
        // screen.
        assertTrue(logIn("9000000001", "secret").isFinishing());

        assertPosted("login", "mobile_no=9000000001", "password=secret");
        assertTrue(AppPref.isLoggedIn(context));
        assertEquals("7", AppPref.getUserId(context));
        assertEquals("Ravi", AppPref.getName(context));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldARefusalOrAnHttpErrorLogsNobodyIn() throws InterruptedException {
        // A blank password, here a single space, is refused before any request is made, as the
        // zero request count shows.
        logIn("9000000001", " ");
        assertEquals(0, server.getRequestCount());
        assertEquals("Please enter mobile number and password", ShadowToast.getTextOfLatestToast());

        // A non-200 code shows the server's own message as the toast.
        answer("{\"code\":\"401\",\"message\":\"Wrong mobile number or password\"}");
        logIn("9000000001", "wrong");
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());

        // An HTTP 500 shows the app's fixed server-error string instead, and after all three
        // attempts nothing is stored: not logged in, and an empty user id.
        server.enqueue(new MockResponse().setResponseCode(500));
        logIn("9000000001", "secret");
        assertEquals(context.getString(R.string.et_server), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.isLoggedIn(context));
        assertEquals("", AppPref.getUserId(context));
    }

    @Test
    public void ordersConfirmPickUpSendsTheNextStatusAndReloads() throws InterruptedException {
        // Replies in order: the list with status 1, the OK for the update, then the reloaded list
        // with status 2.
        MainActivity activity = main(list(ORDER, "1"), OK, list(ORDER, "2"));
        View row = row(activity, 0);
        assertEquals("Fresh Mart", text(row, R.id.tv_store_name));
        assertEquals("Asha (Store Order)", text(row, R.id.tv_customer_name));
        assertEquals("Bill Amount: ₹ 250", text(row, R.id.tv_bill_amount));
        assertEquals("MG Road", text(row, R.id.tv_pick_up_address));
        assertEquals("Confirm PickUp", text(row, R.id.btn_accept));

        row.findViewById(R.id.btn_accept).performClick();
        settle();
        // Confirming a status-1 order posts status 2 with the order, user and store ids. The OK is
        // followed by a fresh get_orders whose row shows the next button label.
        assertPosted("update_order_status", "order_id=11", "status=2", "user_id=7", "vendor_id=5");
        assertPosted("get_orders", "user_id=7");
        assertEquals("Confirm Delievry", text(row(activity, 0), R.id.btn_accept));
    }

    @Test
    public void aRefusedOrFailedStatusChangeKeepsTheRow() throws InterruptedException {
        // Only the first list and a code-404 reply are queued here; the later 500 is queued
        // separately.
        MainActivity activity = main(list(ORDER, "1"), "{\"code\":\"404\",\"message\":\"Unknown order\"}");
        row(activity, 0).findViewById(R.id.btn_accept).performClick();
        settle();
        assertEquals("Unknown order", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setResponseCode(500));
        row(activity, 0).findViewById(R.id.btn_accept).performClick();
        settle();
        assertEquals(context.getString(R.string.et_server), ShadowToast.getTextOfLatestToast());
        // Three requests in all (the first load and two updates) show that neither failure
        // triggered a reload, and the row still offers the status-1 action.
        assertEquals(3, server.getRequestCount());
        assertEquals("Confirm PickUp", text(row(activity, 0), R.id.btn_accept));
    }

    @Test
    public void historyShowsEachOrdersStatusAndDate() throws InterruptedException {
        // The second reply answers the history tap, with statuses 0, 2 and 3 in that order.
        MainActivity activity = main(list(ORDER, "1"), list(ORDER, "0", "2", "3"));
        activity.findViewById(R.id.btn_history).performClick();
        settle();
        assertEquals("Order Assigned", text(row(activity, 0), R.id.tv_status));
        assertEquals("Accepted", text(row(activity, 1), R.id.tv_status));
        assertEquals("Delivered", text(row(activity, 2), R.id.tv_status));
        // A delivered order, status 3, has its action button hidden.
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.btn_accept).getVisibility());
        assertEquals("2026-12-01 10:00:00", text(row(activity, 0), R.id.tv_date));
    }

    /**
     * Rebinding one holder from a finished row at position 0 to an open row at position 1, as
     * recycling does, must leave both buttons visible. An adapter that hides them for finished
     * rows must show them again on the next bind.
     */
    @SuppressWarnings("unchecked")
    private static void assertRowButtonsShowAgainWhenRebound(Activity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recyclerView.getAdapter();
        // The adapter makes this holder directly, outside the list's own pool, so the test
        // controls the bind order; view type 0 is passed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.btn_navigate).getVisibility());
    }

    @Test
    public void aRowThatShowedAFinishedJobShowsItsButtonsForAnOpenOne() throws InterruptedException {
        // Each list puts a finished job first and an open one second: orders 3 then 1, history 3
        // then 0, bookings 4 then 2. There is one list for each of the main, history and packages
        // views.
        MainActivity activity = main(list(ORDER, "3", "1"), list(ORDER, "3", "0"), list(BOOKING, "4", "2"));
        assertRowButtonsShowAgainWhenRebound(activity);
        activity.findViewById(R.id.btn_history).performClick();
        settle();
        assertRowButtonsShowAgainWhenRebound(activity);
        activity.findViewById(R.id.btn_packages).performClick();
        settle();
        assertRowButtonsShowAgainWhenRebound(activity);
    }

    @Test
    public void packagesShowTheirBookingsAndAcceptMovesOneStep() throws InterruptedException {
        // The second reply answers get_bookings and the OK answers the accept tap.
        MainActivity activity = main(list(ORDER, "1"), list(BOOKING, "1", "4"), OK);
        activity.findViewById(R.id.btn_packages).performClick();
        settle();
        assertPosted("get_bookings", "user_id=7");
        View row = row(activity, 0);
        assertEquals("Booking ID: BK21", text(row, R.id.tv_booking_id));
        assertEquals("Delivery Assigned", text(row, R.id.tv_status));
        // The distance 1234 shows as 1234 / 1000 = 1.234, given to two places as 1.23.
        assertEquals("1.23 KMs", text(row, R.id.tv_distance));
        // Pickup address and location are joined by a comma with no space.
        assertEquals("Lane 1,Indiranagar", text(row, R.id.tv_pick_up_address));
        assertEquals("Cancelled", text(row(activity, 1), R.id.tv_status));

        row.findViewById(R.id.btn_accept).performClick();
        settle();
        // Accept on a status-1 booking posts status 2. No bookings reply follows the OK, and the
        // row then reads the status-2 label.
        assertPosted("update_booking_status", "booking_id=21", "status=2");
        assertEquals("Order Picked Up", text(row(activity, 0), R.id.tv_status));
    }

    @Test
    public void navigateOpensTheRouteFromTheKeptLocationToTheStore() throws InterruptedException {
        // Grants fine location and sets a last known GPS fix at 12.5, 77.25 before the main screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        MainActivity activity = main(list(ORDER, "1"));
        row(activity, 0).findViewById(R.id.btn_navigate).performClick();
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The route starts at that fix and ends at the order's store coordinates, 12.9 and 77.6.
        // The view intent is started straight from the tap, with no server call.
        assertEquals("http://maps.google.com/maps?saddr=12.5,77.25&daddr=12.9,77.6", intent.getDataString());
    }

    @Test
    public void aTappedOrderShowsItsItems() throws InterruptedException {
        MainActivity main = main(list(ORDER, "1"));
        // Tapping the row body, not a button, opens the order details screen; that intent is then
        // used to start the screen.
        row(main, 0).findViewById(R.id.ll_parent).performClick();
        Intent intent = next();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());

        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        View row = row(activity, 0);
        assertEquals("Rice", text(row, R.id.tv_title));
        // Quantity and unit are shown joined by a space.
        assertEquals("2 kg", text(row, R.id.tv_quantity));
        assertEquals("120", text(row, R.id.tv_price));
    }

    @Test
    public void chatShowsTheBookingsMessagesAndSendsTheRidersOwn() throws InterruptedException {
        // The time is five minutes and five seconds before now, in the server's date pattern, so
        // it still reads as five minutes ago after a few seconds of test run.
        String fiveMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 5 * 60 * 1000 - 5000));
        String messages = "{\"code\":\"200\",\"message\":\"ok\",\"data\":[{\"user_type\":\"1\",\"name\":\"Asha\","
                + "\"message\":\"Where are you?\",\"created_at\":\"" + fiveMinutesAgo + "\"},"
                + "{\"user_type\":\"2\",\"name\":\"Ravi\",\"message\":\"Near the gate\",\"created_at\":\"2026-01-02 09:00:00\"}]}";
        // Replies in order: orders, bookings, the first message load, the OK for the sent message,
        // and the reload after it.
        MainActivity main = main(list(ORDER, "1"), list(BOOKING, "1"), messages, OK, messages);
        main.findViewById(R.id.btn_packages).performClick();
        settle();
        // Discards the get_bookings request so the next assertPosted reads the chat's
        // get_messages.
        server.takeRequest();
        row(main, 0).findViewById(R.id.btn_chat).performClick();

        PackageMessageActivity activity = Robolectric.buildActivity(PackageMessageActivity.class, next()).setup().get();
        settle();
        assertPosted("get_messages", "booking_id=21");
        View customer = row(activity, 0);
        // A message of user_type 1 shows in the receiver card only; user_type 2 fills the sender
        // card.
        assertEquals(View.VISIBLE, customer.findViewById(R.id.cv_receiver).getVisibility());
        assertEquals(View.GONE, customer.findViewById(R.id.cv_sender).getVisibility());
        assertEquals("Where are you?", text(customer, R.id.tv_message_receiver));
        assertEquals("5 minutes ago", text(customer, R.id.tv_time_receive));
        assertEquals("Near the gate", text(row(activity, 1), R.id.tv_message_sender));
        // The older message shows its raw timestamp rather than a relative time.
        assertEquals("2026-01-02 09:00:00", text(row(activity, 1), R.id.tv_time_sender));

        // An empty send shows a toast and posts nothing; the next recorded request is send_message
        // with the typed text.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_message)).setText("On my way");
        activity.findViewById(R.id.btn_send).performClick();
        settle();
        // The rider's message goes out as user_type 2 with the stored user id, then the messages
        // are loaded again.
        assertPosted("send_message", "booking_id=21", "user_id=7", "user_type=2", "message=On my way");
        assertPosted("get_messages", "booking_id=21");
        // The field is read through the decor view because text() takes a view; sending has
        // cleared it.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.et_message));
    }
}
