/*
 * One chat message as Gson reads it from the list: sender type and name, text and time, all as
 * strings.
 */
package com.example.dapdelivery.model;

public class MessageModel {
    private String user_type;
    private String name;
    private String message;
    private String created_at;

    public String getUser_type() {
        return user_type;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_at() {
        return created_at;
    }
}
