/*
 * Generic response envelope: an int errcode, a msg string and data typed by T.
 */
package com.renlevan.cloudgame.bean;

public class Result<T> {
    private int errcode;
    private String msg;
    private T data;

    public int getErrcode() { return errcode; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
}
