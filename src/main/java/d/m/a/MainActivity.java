/*
 * Fills a day fragment from a serialized timetable list in the intent. On a fresh start only, it
 * opens a dialog fragment chosen by a kind string and hands it all the intent extras as arguments.
 */
package d.m.a;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.school.app.model.TimeTableEntry;
import com.webfills.almeidahs.R;

import d.m.a.dialog.LeaveDetailDialog;
import d.m.a.dialog.LinksDialog;
import d.m.a.dialog.SocialLinksDialog;
import d.m.a.timetable.WeekDayFragment;

import java.util.ArrayList;

/** Shows one day of the timetable from the intent's KEY_TIMETABLE, and the dialog that KEY_DIALOG names. */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();

        WeekDayFragment day = new WeekDayFragment();
        ArrayList<TimeTableEntry> entries = (ArrayList<TimeTableEntry>) intent.getSerializableExtra("KEY_TIMETABLE");
        // A missing extra leaves the fragment's list empty instead of failing.
        if (entries != null) day.getEntries().addAll(entries);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, day).commit();

        // After recreation the fragment manager restores a dialog fragment itself, so showing it
        // again would stack a second copy.
        if (savedInstanceState != null) return;
        String kind = intent.getStringExtra("KEY_DIALOG");
        // An absent or unknown kind yields null and no dialog. The kind also becomes the
        // fragment's tag, which is how the tests find the dialog.
        DialogFragment dialog = "leave".equals(kind) ? new LeaveDetailDialog()
                : "links".equals(kind) ? new LinksDialog()
                : "social_links".equals(kind) ? new SocialLinksDialog() : null;
        if (dialog != null) {
            dialog.setArguments(intent.getExtras());
            dialog.show(getSupportFragmentManager(), kind);
        }
    }
}
