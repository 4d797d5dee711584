/*
 * Has no members of its own, so a deserialized instance holds nothing.
 */
package com.school.app.model;

public class EventHolidays {
}
