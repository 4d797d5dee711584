/*
 * Runs an interactive session of the app from the command line. main passes a JSON file's path
 * through a system property to a single JUnit test run under Robolectric. That test turns the JSON
 * into intent extras and leave records, serves the records from a MockWebServer dispatched by
 * SchoolServer, and points the app at it. It then loops: print the screen, read a line, tap the
 * view showing that text, and print the screen again. At the end it prints each record's status as
 * the server holds it.
 */
package d.m.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.school.app.model.LeaveRecord;
import com.school.app.model.TimeTableEntry;
import com.school.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The start: launches MainActivity under Robolectric, its host here, with the extras of a JSON file as its intent and
 * the school's server stand-in behind {@code api.base.url}. It prints what the screen shows; then each line read from
 * standard input is the text of a button or row to tap, until the input ends.
 */
public class Start {

    public static void main(String[] args) {
        // args[0] must be the JSON path, or main throws before any test runs.
        System.setProperty("start.input", args[0]);
        // The exit code is 0 only when the session test passed, so an exception anywhere in the
        // run exits with 1.
        System.exit(JUnitCore.runClasses(Session.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * The Robolectric runner supplies the Android environment that MainActivity and the shadows
     * need.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        /**
         * Set once run has built the activity; windows and show read it afterwards.
         */
        private Activity activity;
        /**
         * Counts the toasts already printed. If two toasts appear between screens, only the latest
         * is printed.
         */
        private int toastsSeen;

        @Test
        public void run() throws Exception {
            Gson gson = new Gson();
            // The file must hold a JSON object at its top level, or getAsJsonObject throws.
            JsonObject input = JsonParser.parseReader(new FileReader(System.getProperty("start.input"))).getAsJsonObject();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            if (input.has("KEY_TIMETABLE")) {
                intent.putExtra("KEY_TIMETABLE", gson.<ArrayList<TimeTableEntry>>fromJson(input.get("KEY_TIMETABLE"),
                        new TypeToken<ArrayList<TimeTableEntry>>() { }.getType()));
            }
            // A null kind still adds the key, and MainActivity then matches no dialog.
            String kind = input.has("KEY_DIALOG") ? input.get("KEY_DIALOG").getAsString() : null;
            intent.putExtra("KEY_DIALOG", kind);
            // getAsInt requires a number here, and the value passes through to the dialog's
            // arguments with the other extras.
            if (input.has("KEY_TYPE")) intent.putExtra("KEY_TYPE", input.get("KEY_TYPE").getAsInt());
            if (input.has("KEY_TITLE")) intent.putExtra("KEY_TITLE", input.get("KEY_TITLE").getAsString());

            // Gson returns a mutable ArrayList, so the leave below can be appended before the
            // server takes the list.
            List<LeaveRecord> records = input.has("records")
                    ? gson.fromJson(input.get("records"), new TypeToken<ArrayList<LeaveRecord>>() { }.getType()) : new ArrayList<>();
            // For the leave dialog, KEY_DATA is one LeaveRecord, which is also added to the
            // server's records so its outcome is reported at the end. For any other kind, KEY_DATA
            // is a list of strings.
            if ("leave".equals(kind)) {
                LeaveRecord leave = gson.fromJson(input.get("KEY_DATA"), LeaveRecord.class);
                intent.putExtra("KEY_DATA", leave);
                records.add(leave);
            } else if (input.has("KEY_DATA")) {
                intent.putStringArrayListExtra("KEY_DATA", gson.fromJson(input.get("KEY_DATA"), new TypeToken<ArrayList<String>>() { }.getType()));
            }
            // allowance maps a balance key to the leave allowed under it. The tests show that 12
            // under "casual", less 2 approved days, displays 10.
            SchoolServer school = new SchoolServer(records, input.has("allowance")
                    ? gson.fromJson(input.get("allowance"), new TypeToken<HashMap<String, Integer>>() { }.getType()) : new HashMap<>());
            MockWebServer server = new MockWebServer();
            // The dispatcher and the property must be in place before the activity is built,
            // because AppRepository reads the address when its single instance is first created.
            server.setDispatcher(school);
            server.start();
            System.setProperty("api.base.url", server.url("/").toString());

            activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            show();
            BufferedReader taps = new BufferedReader(new InputStreamReader(System.in));
            // Reads until standard input ends. Each line is trimmed and matched against the shown
            // text, ignoring case.
            for (String line; (line = taps.readLine()) != null; ) {
                System.out.println("> tap " + line.trim());
                View target = find(line.trim());
                // A miss is reported, and the screen is still reprinted, so the session continues.
                if (target == null) System.out.println("(nothing to tap reads \"" + line.trim() + "\")");
                else target.performClick();
                show();
            }
            // Shows the effect of any approve, reject or withdraw taps on each record id.
            for (LeaveRecord record : records) {
                System.out.println("server: leave request " + record.getId() + " is " + school.statusOf(record.getId()));
            }
            server.shutdown();
        }

        /** The windows on screen, the topmost last. */
        private List<View> windows() {
            // The activity's window comes first, then each listed dialog in the order ShadowDialog
            // returns them.
            List<View> windows = new ArrayList<>();
            windows.add(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The isShowing check drops any listed dialog that has since been dismissed.
                if (dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
            }
            return windows;
        }

        private void show() throws InterruptedException {
            // Twenty rounds of idling with 50 ms sleeps, about one second in all, let server
            // answers arrive and their main-thread callbacks run before printing.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("=== screen");
            for (View window : windows()) {
                System.out.println("--- window");
                print(window, false);
            }
            // For example, with toastsSeen at 1 and a count of 2, the latest toast text is printed
            // and toastsSeen becomes 2.
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // getNextStartedActivity removes the intent it returns, so each opened link is printed
            // once.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            if (opened != null) System.out.println("opened: " + opened.getAction() + " " + opened.getDataString());
        }

        /** Prints each text shown, in brackets where a tap reaches it. */
        private static void print(View view, boolean tappable) {
            if (view.getVisibility() != View.VISIBLE) return;
            // Once an ancestor is clickable, every text inside it prints as tappable, which
            // matches find climbing to the nearest clickable ancestor.
            tappable |= view.isClickable();
            // Empty text views print nothing, but their children are still visited.
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                String text = ((TextView) view).getText().toString();
                System.out.println(tappable ? "[" + text + "]" : text);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), tappable);
            }
        }

        private View find(String text) {
            List<View> windows = windows();
            // Searches from the last window back to the first, so a dialog's button wins over the
            // same text behind it.
            for (int i = windows.size() - 1; i >= 0; i--) {
                View found = find(windows.get(i), text);
                if (found != null) return found;
            }
            return null;
        }

        /** The tappable view that shows the text, or holds the text view that does. */
        private static View find(View view, String text) {
            // A hidden view and everything under it are never matched.
            if (view.getVisibility() != View.VISIBLE) return null;
            if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
                // Climbs from the matching text view, itself included, to its first clickable
                // ancestor. A match with none falls through, and the search goes on.
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.isClickable()) return v;
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
