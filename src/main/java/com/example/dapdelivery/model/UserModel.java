/*
 * The user as the login call returns it. LoginActivity hands it to AppPref.saveInfo, and
 * AppPref.getUserId later supplies the user id that the other screens post.
 */
package com.example.dapdelivery.model;

public class UserModel {
    private String user_id;
    private String name;
    private String email_id;
    private String mobile_no;
    private String created_at;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getCreated_at() {
        return created_at;
    }
}
