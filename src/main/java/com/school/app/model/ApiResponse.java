/*
 * Server reply envelope that Gson fills by field name into message and data, exposed through
 * getters only.
 */
package com.school.app.model;

public class ApiResponse<T> {
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
