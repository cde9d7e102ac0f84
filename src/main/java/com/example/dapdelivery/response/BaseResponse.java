package com.example.dapdelivery.response;

/**
 * Every answer of the server carries a code (ConstantUtils.SUCCESS_CODE on success) and a message.
 */
public class BaseResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
