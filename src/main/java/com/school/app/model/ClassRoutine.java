/*
 * Declares no fields, so Gson copies nothing from JSON into it.
 */
package com.school.app.model;

public class ClassRoutine {
}
