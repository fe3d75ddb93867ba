package com.rendalix.bicijianclothes.bean;

/**
 * Carries an event code with an optional payload; the payload is untyped, so receivers must cast
 * it by the event code.
 */
public class EventBean {
    public static final int EVENT_MAINACTIVITY_SORT_USER = 1;

    private int mEvent;
    private Object mData;

    public EventBean() {
    }

    public EventBean(int what) {
        mEvent = what;
    }

    /**
     * Delegates to the one-argument constructor so the code is always set before the data.
     */
    public EventBean(int what, Object data) {
        this(what);
        mData = data;
    }

    public int getEvent() {
        return mEvent;
    }

    public void setEvent(int what) {
        mEvent = what;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }


}
