/*
 * Stand-in for the Easemob chat SDK 2.x conversation (a chat service not rebuilt here): the
 * messages exchanged with one peer, kept in memory, and how many received ones are unread.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    void addMessage(EMMessage message) {
        messages.add(message);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            unread++;
        }
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
    }
}
