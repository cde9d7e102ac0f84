/*
 * The login answer: BaseResponse's code and message plus the user object under data.
 */
package com.example.dapdelivery.response;

import com.example.dapdelivery.model.UserModel;

public class LoginResponse extends BaseResponse {
    private UserModel data;

    public UserModel getData() {
        return data;
    }
}
