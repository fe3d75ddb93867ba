/*
 * Stand-in for the Easemob chat SDK 2.x message (a chat service not rebuilt here): a text message
 * between the user and a chat peer, with optional JSON attributes (the product / order card).
 */
package com.easemob.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String from;
    private final String to;
    private final String text;
    private final Map<String, JSONObject> attributes = new HashMap<>();

    private EMMessage(Direct direct, String from, String to, String text) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(Direct.SEND, EMChatManager.getInstance().getCurrentUser(), to, text);
    }

    public static EMMessage createTxtReceiveMessage(String text, String from) {
        return new EMMessage(Direct.RECEIVE, from, EMChatManager.getInstance().getCurrentUser(), text);
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public JSONObject getJSONObjectAttribute(String key) {
        return attributes.get(key);
    }
}
