/*
 * Binds timetable entries to RecyclerView rows, one row per entry. Each row gets the subject, the
 * teacher and the start and end times, and its background takes colours from the array in
 * rotation. The list and the array are held by reference, so a caller that changes the list must
 * then call either callback method, and both redraw every row.
 */
package com.school.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.school.app.model.TimeTableEntry;
import com.webfills.almeidahs.R;

import d.m.a.api.ActionCallback;

import java.util.List;

public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.RowHolder> {

    public final List<TimeTableEntry> entries;
    public final int[] colors;
    /**
     * Both methods trigger the same full redraw, and neither fetches or replaces any data itself.
     */
    public final ActionCallback callback = new ActionCallback() {
        @Override
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public void load() {
            notifyDataSetChanged();
        }
    };

    public TimetableAdapter(List<TimeTableEntry> entries, int[] colors) {
        this.entries = entries;
        this.colors = colors;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the inflated row itself.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        TimeTableEntry entry = entries.get(position);
        // The index wraps: with three colours, rows 0, 1, 2 and 3 take colours 0, 1, 2 and 0. An
        // empty colour array makes the int modulo throw ArithmeticException.
        holder.itemView.setBackgroundColor(colors[position % colors.length]);
        holder.subject.setText(entry.getSubject());
        holder.teacher.setText(entry.getTeacher());
        holder.startTime.setText(entry.getStartTime());
        holder.endTime.setText(entry.getEndTime());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Each row's four text views are looked up once when the row is created, so binding does not
     * search the view tree again.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView subject;
        public final TextView teacher;
        public final TextView startTime;
        public final TextView endTime;

        public RowHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.tv_subject_rt);
            teacher = view.findViewById(R.id.tv_teacher_rt);
            startTime = view.findViewById(R.id.tv_start_time_rt);
            endTime = view.findViewById(R.id.tv_end_time_rt);
        }
    }
}
