/*
 * Stand-in for the Easemob chat SDK 2.x event (a chat service not rebuilt here): its kind, and the
 * new EMMessage or, for offline messages, the list of them.
 */
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
