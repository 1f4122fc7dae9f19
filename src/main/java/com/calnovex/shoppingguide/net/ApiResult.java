package com.calnovex.shoppingguide.net;

/**
 * Envelope for most replies: callers treat status 0 as success, show msg otherwise, and read the
 * payload from data.
 */
public class ApiResult<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
