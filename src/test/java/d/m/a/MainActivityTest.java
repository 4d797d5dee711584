/*
 * Robolectric tests that start MainActivity with or without a timetable extra. They check each
 * row's four texts, the row backgrounds against the colour array, and an empty list when the extra
 * is missing.
 */
package d.m.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.school.app.model.TimeTableEntry;
import com.webfills.almeidahs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private RecyclerView start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling the main looper runs the pending fragment transaction and layout, so the rows
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rvWeekDay);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachEntryOfTheDayInTheColoursInTurn() {
        // Gson's parsing from a string is lenient and accepts the unquoted names and single quotes
        // used here.
        ArrayList<TimeTableEntry> entries = new Gson().fromJson(
                "[{subject:'Maths',teacher:'Mr Rao',startTime:'09:00',endTime:'09:45'},"
                        + "{subject:'History',teacher:'Ms Dias',startTime:'10:00',endTime:'10:45'}]",
                new TypeToken<ArrayList<TimeTableEntry>>() { }.getType());
        Intent intent = new Intent().putExtra("KEY_TIMETABLE", entries);

        RecyclerView day = start(intent);

        assertEquals(2, day.getChildCount());
        int[] colors = day.getResources().getIntArray(R.array.timeTableColors);
        String[][] expected = {{"Maths", "Mr Rao", "09:00", "09:45"}, {"History", "Ms Dias", "10:00", "10:45"}};
        for (int i = 0; i < 2; i++) {
            View row = day.getChildAt(i);
            assertEquals(expected[i][0], text(row, R.id.tv_subject_rt));
            assertEquals(expected[i][1], text(row, R.id.tv_teacher_rt));
            assertEquals(expected[i][2], text(row, R.id.tv_start_time_rt));
            assertEquals(expected[i][3], text(row, R.id.tv_end_time_rt));
            // Row i takes colors[i % n], and with two rows that equals colors[i] whenever the
            // array holds two or more colours.
            assertEquals(colors[i], ((ColorDrawable) row.getBackground()).getColor());
        }
        // Also fixes the first value of the resource array itself, not only the order in which
        // colours rotate.
        assertEquals(0xFFFFE0B2, colors[0]);
    }

    @Test
    public void showsAnEmptyDayWithoutEntries() {
        RecyclerView day = start(new Intent());

        // Both the adapter's count and the laid-out child count must be zero.
        assertEquals(0, day.getAdapter().getItemCount());
        assertEquals(0, day.getChildCount());
    }
}
