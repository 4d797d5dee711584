/*
 * A read-only leave request that Gson fills from JSON. It is Serializable so it can travel as an
 * intent extra and then as dialog arguments. With getters only, its values come from
 * deserialization alone.
 */
package com.school.app.model;

import java.io.Serializable;

public class LeaveRecord implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String type;
    /**
     * The key under which the balance allowance is looked up; the tests show that a record without
     * one is looked up by its type name instead.
     */
    private String balanceKey;
    private String startDate;
    private String endDate;
    /**
     * A primitive, so a JSON object without days reads as 0.
     */
    private int days;
    private String reason;
    /**
     * Likewise reads false when the JSON leaves it out.
     */
    private boolean halfDay;
    /** "forenoon" or "afternoon" */
    private String halfDayPeriod;
    private String status;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getBalanceKey() {
        return balanceKey;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getDays() {
        return days;
    }

    public String getReason() {
        return reason;
    }

    public boolean isHalfDay() {
        return halfDay;
    }

    public String getHalfDayPeriod() {
        return halfDayPeriod;
    }

    public String getStatus() {
        return status;
    }
}
