/*
 * A plain holder that pairs a message with a mutable countdown.
 */
package com.lansabex;

/**
 * A queued message and the time left until Notis.loop sends it.
 */
public class NotisVo {
    private String msg;
    private float time;

    public NotisVo(String msg, float time) {
        this.msg = msg;
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public float getTime() {
        return time;
    }

    /**
     * The countdown is the only field that changes after construction.
     */
    public void setTime(float time) {
        this.time = time;
    }
}
