/*
 * Robolectric tests of the leave detail dialog, opened through MainActivity against one
 * MockWebServer whose dispatcher is swapped per test. The dispatcher is either a SchoolServer
 * holding the given records and per-key allowances, or FAILING. The tests check the fields shown
 * and the balance left. They check which of the approve, reject and withdraw buttons appear for
 * each type, the confirmation step, the status stored on the server and the toasts. A final test
 * checks that two ApiService calls build https URLs.
 */
package d.m.a.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.school.app.data.AppRepository;
import com.school.app.model.LeaveRecord;
import com.school.server.SchoolServer;
import com.webfills.almeidahs.R;

import d.m.a.MainActivity;
import d.m.a.api.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LeaveDetailDialogTest {

    /** One server for the whole run: the app reads its address once. */
    private static MockWebServer server;

    /**
     * Answers every request with 500 and no body. The balance then reads NA, and a decision shows
     * the generic error toast.
     */
    private static final Dispatcher FAILING = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            return new MockResponse().setResponseCode(500);
        }
    };

    private MainActivity activity;

    @Before
    public void startServer() throws IOException {
        // The null check starts the server on the first test only, and later tests just swap its
        // dispatcher.
        if (server == null) {
            server = new MockWebServer();
            server.start();
            System.setProperty("api.base.url", server.url("/").toString());
        }
    }

    /**
     * Gson reads the lenient single-quoted JSON used throughout, and fields left out keep Java
     * defaults such as days 0 and halfDay false.
     */
    private static LeaveRecord record(String json) {
        return new Gson().fromJson(json, LeaveRecord.class);
    }

    /**
     * The new dispatcher takes effect from the next request the server receives.
     */
    private static SchoolServer serve(Map<String, Integer> allowance, LeaveRecord... records) {
        SchoolServer school = new SchoolServer(Arrays.asList(records), allowance);
        server.setDispatcher(school);
        return school;
    }

    /**
     * The dialog is found under the tag "leave" because MainActivity uses the kind as its tag.
     */
    private LeaveDetailDialog open(LeaveRecord leave, int type) {
        Intent intent = new Intent().putExtra("KEY_DIALOG", "leave").putExtra("KEY_DATA", leave).putExtra("KEY_TYPE", type);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LeaveDetailDialog dialog = (LeaveDetailDialog) activity.getSupportFragmentManager().findFragmentByTag("leave");
        // A non-empty balance means its request has been answered, because both a success and a
        // failure fill the field.
        await(() -> text(dialog, R.id.tv_balance_pld).length() > 0);
        return dialog;
    }

    /**
     * Polls for up to five seconds, idling the main looper each round so posted Retrofit callbacks
     * run. The condition is checked before the deadline, so one that is already true returns at
     * once; otherwise the test fails with "timed out".
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static String text(LeaveDetailDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static int visibility(LeaveDetailDialog dialog, int id) {
        return dialog.getView().findViewById(id).getVisibility();
    }

    /**
     * Presses a button on the most recent alert dialog, which must still be showing: the
     * confirmation opened by the action button.
     */
    private static void answerConfirm(int button) {
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(button).performClick();
    }

    /**
     * True once the dismissed dialog fragment is no longer in the manager.
     */
    private boolean closed() {
        return activity.getSupportFragmentManager().findFragmentByTag("leave") == null;
    }

    /**
     * A pending three-day request, id 7, of user u1 under balance key "casual".
     */
    private static final String PENDING = "{id:'7',userId:'u1',name:'Asha Rao',type:'Casual Leave',balanceKey:'casual',"
            + "startDate:'2026-12-14',endDate:'2026-12-16',days:3,reason:'Family visit',status:'pending'}";

    /**
     * Worked balance: allowance 12 for casual, minus the 2 days of approved request 5 from the
     * same user and key, gives 10. Rejected request 6, the other user's request 9 and pending
     * request 7 are not subtracted.
     */
    @Test
    public void showsTheRequestAndTheBalanceLeftUnderItsKey() {
        serve(Map.of("casual", 12, "sick", 8), record(PENDING),
                record("{id:'5',userId:'u1',balanceKey:'casual',days:2,status:'approved'}"),
                record("{id:'6',userId:'u1',balanceKey:'casual',days:4,status:'rejected'}"),
                record("{id:'9',userId:'u2',balanceKey:'casual',days:5,status:'approved'}"));

        LeaveDetailDialog dialog = open(record(PENDING), 2);

        assertEquals("Asha Rao", text(dialog, R.id.tv_name_pld));
        assertEquals("Casual Leave", text(dialog, R.id.tv_type_pld));
        assertEquals("2026-12-14", text(dialog, R.id.tv_start_date_pld));
        assertEquals("2026-12-16", text(dialog, R.id.tv_end_date_pld));
        // Days read "3 days" here and "1 day" in the half-day test, so one day takes the singular.
        assertEquals("3 days", text(dialog, R.id.tv_days_pld));
        assertEquals("Family visit", text(dialog, R.id.tv_reason_pld));
        // The half-day duration row is hidden for a full-day request.
        assertEquals(View.GONE, visibility(dialog, R.id.lyt_half_day_duration_pld));
        assertEquals("10", text(dialog, R.id.tv_balance_pld));
        // The balance progress bar is hidden once the balance is shown.
        assertEquals(View.GONE, visibility(dialog, R.id.pb_balance_pld));
    }

    @Test
    public void halfDayShowsItsPeriodAndTheBalanceFallsBackToTheTypeName() {
        // With no balanceKey, the allowance key "Sick", which matches the type, gives 8, and the
        // period "forenoon" is shown as "First half".
        LeaveRecord leave = record("{id:'8',userId:'u1',type:'Sick',days:1,halfDay:true,halfDayPeriod:'forenoon',status:'pending'}");
        serve(Map.of("Sick", 8), leave);

        LeaveDetailDialog dialog = open(leave, 2);

        assertEquals("1 day", text(dialog, R.id.tv_days_pld));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.lyt_half_day_duration_pld));
        assertEquals("First half", text(dialog, R.id.tv_hd_duration_pld));
        assertEquals("8", text(dialog, R.id.tv_balance_pld));
    }

    @Test
    public void balanceIsNAWithoutAMatchingKeyAndWhenTheServerFails() {
        serve(Map.of("sick", 8), record(PENDING));
        assertEquals("NA", text(open(record(PENDING), 2), R.id.tv_balance_pld));

        // Swapping to FAILING leaves the server and its port unchanged, so the next activity
        // reaches it as before.
        server.setDispatcher(FAILING);
        assertEquals("NA", text(open(record(PENDING), 2), R.id.tv_balance_pld));
    }

    @Test
    public void approveIsConfirmedSavedOnTheServerOnceAndCloses() {
        SchoolServer school = serve(Map.of("casual", 12), record(PENDING));
        LeaveDetailDialog dialog = open(record(PENDING), 2);
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btn_approve_pld));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btn_reject_pld));
        // Counts the requests made so far, so the decision request can be counted on its own.
        int requests = server.getRequestCount();

        dialog.getView().findViewById(R.id.btn_approve_pld).performClick();
        // Cancelling the confirmation sends nothing, and the status stays pending.
        answerConfirm(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.getRequestCount());
        assertEquals("pending", school.statusOf("7"));

        // Two confirmed approvals in a row must still add exactly one request, as the count check
        // below requires.
        dialog.getView().findViewById(R.id.btn_approve_pld).performClick();
        answerConfirm(DialogInterface.BUTTON_POSITIVE);
        dialog.getView().findViewById(R.id.btn_approve_pld).performClick();
        answerConfirm(DialogInterface.BUTTON_POSITIVE);
        // Waits for the dismissal that follows the server's answer.
        await(this::closed);

        assertEquals("approved", school.statusOf("7"));
        assertEquals(requests + 1, server.getRequestCount());
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDecisionTheServerRefusesShowsItsMessageAndTheDialogStays() {
        // The server already holds request 7 as approved while the dialog opens with the pending
        // copy, so the server refuses the rejection.
        serve(Map.of("casual", 12), record(PENDING.replace("pending", "approved")));
        LeaveDetailDialog dialog = open(record(PENDING), 2);

        dialog.getView().findViewById(R.id.btn_reject_pld).performClick();
        answerConfirm(DialogInterface.BUTTON_POSITIVE);
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // The server's refusal message reaches the toast word for word, and the dialog stays open.
        assertEquals("Leave request 7 is already approved", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("leave"));
    }

    @Test
    public void anHttpErrorOnADecisionShowsTheErrorToast() {
        serve(Map.of("casual", 12), record(PENDING));
        LeaveDetailDialog dialog = open(record(PENDING), 2);
        // Switching to FAILING only after the balance has loaded makes just the decision request
        // fail.
        server.setDispatcher(FAILING);

        dialog.getView().findViewById(R.id.btn_approve_pld).performClick();
        answerConfirm(DialogInterface.BUTTON_POSITIVE);
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // A 500 with no body shows this fixed text, and the dialog stays open.
        assertEquals("Some error occurred performing this operation. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void ownPendingRequestCanBeWithdrawnAndAnApprovedOneHasNoAction() {
        SchoolServer school = serve(Map.of("casual", 12), record(PENDING));
        // Type 1 shows no approve button; the reject button reads Withdraw, and confirming it
        // stores "cancelled".
        LeaveDetailDialog dialog = open(record(PENDING), 1);
        assertEquals(View.GONE, visibility(dialog, R.id.btn_approve_pld));
        assertEquals("Withdraw", text(dialog, R.id.btn_reject_pld));

        dialog.getView().findViewById(R.id.btn_reject_pld).performClick();
        answerConfirm(DialogInterface.BUTTON_POSITIVE);
        await(this::closed);
        assertEquals("cancelled", school.statusOf("7"));

        // An approved request in the same view offers neither button.
        LeaveDetailDialog approved = open(record(PENDING.replace("pending", "approved")), 1);
        assertEquals(View.GONE, visibility(approved, R.id.btn_approve_pld));
        assertEquals(View.GONE, visibility(approved, R.id.btn_reject_pld));
    }

    @Test
    public void callsCarryingTheAuthorizationToOtherHostsGoOverHttps() {
        // request() builds the OkHttp request without sending it, so no server answer is needed.
        // Since the base address here is plain http, an https URL shows that these two calls carry
        // their own absolute address.
        ApiService api = AppRepository.getInstance().apiService;
        assertTrue(api.getSmsData("S1", "token", "key").request().url().isHttps());
        assertTrue(api.getVehicleDetails("KA01AB1234", "token").request().url().isHttps());
    }
}
