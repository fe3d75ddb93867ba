/*
 * Stand-in for the Easemob chat SDK 2.x chat manager (a chat service not rebuilt here). It logs a
 * user in locally, keeps the conversations in memory, counts unread messages and hands events to
 * the listeners the app registers. The service side (a reply arriving, offline messages, the
 * server dropping the connection) enters through receiveMessage, receiveOfflineMessages and
 * disconnect.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    void reset() {
        connectionListeners.clear();
        eventListeners.clear();
        conversations.clear();
        currentUser = null;
    }

    public void login(String userName, EMCallBack callBack) {
        if (userName == null || userName.isEmpty()) {
            callBack.onError(-1, "用户名不能为空");
            return;
        }
        currentUser = userName;
        callBack.onSuccess();
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onConnected();
        }
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void logout(EMCallBack callBack) {
        currentUser = null;
        conversations.clear();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message, EMCallBack callBack) {
        if (currentUser == null) {
            callBack.onError(-1, "未登录");
            return;
        }
        getConversation(message.getTo()).addMessage(message);
        callBack.onSuccess();
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /** Service side: a message from the peer reaches the logged-in user. */
    public void receiveMessage(EMMessage message) {
        getConversation(message.getFrom()).addMessage(message);
        post(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
    }

    /** Service side: messages kept while the user was away arrive together. */
    public void receiveOfflineMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            getConversation(message.getFrom()).addMessage(message);
        }
        post(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, messages));
    }

    /** Service side: the server drops the connection with an error code. */
    public void disconnect(int error) {
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onDisconnected(error);
        }
    }

    private void post(EMNotifierEvent event) {
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : new ArrayList<>(eventListeners.entrySet())) {
            if (entry.getValue().contains(event.getEvent())) {
                entry.getKey().onEvent(event);
            }
        }
    }
}
