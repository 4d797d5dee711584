/*
 * One timetable slot made of four strings, filled by Gson and Serializable so a list of slots can
 * ride in an intent extra.
 */
package com.school.app.model;

import java.io.Serializable;

public class TimeTableEntry implements Serializable {
    private String subject;
    private String teacher;
    private String startTime;
    private String endTime;

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
