/*
 * Fragment showing one weekday's timetable entries in a vertical RecyclerView. The entries list is
 * created with the fragment and passed by reference to the adapter when the view is built. A
 * colour array from resources goes to the adapter as well.
 */
package d.m.a.timetable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.webfills.almeidahs.R;

import com.school.app.adapter.TimetableAdapter;
import com.school.app.model.TimeTableEntry;

import java.util.ArrayList;
import java.util.List;

public class WeekDayFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public TimetableAdapter adapter;
    /**
     * getEntries returns this same list object, not a copy.
     */
    public List<TimeTableEntry> entries = new ArrayList<>();

    public List<TimeTableEntry> getEntries() {
        return entries;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_week_day, container, false);
        recyclerView = rootView.findViewById(R.id.rvWeekDay);
        // The adapter receives the entries list and the timeTableColors integer array from
        // resources.
        adapter = new TimetableAdapter(entries, getResources().getIntArray(R.array.timeTableColors));
        // getActivity must not be null here, since its application context is used without a
        // check.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // This relies on the adapter's callback already being set once construction finishes.
        // Refresh is called as soon as the adapter is attached.
        adapter.callback.refresh();
        return rootView;
    }
}
