/*
 * No fields are declared, so parsing JSON into it keeps no values.
 */
package com.school.app.model;

public class ExamRoutine {
}
