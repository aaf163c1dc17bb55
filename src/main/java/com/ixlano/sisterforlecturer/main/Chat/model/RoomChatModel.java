/*
 * Plain bean for one chat room entry: id, title, conversation id, friend ids, recent messages,
 * unread value, type codes, and a message text with its creation time. The two list setters store
 * the given list itself, so later changes to that list show through the getters. Counts and times
 * are Strings; the snake_case names conversation_id and created_at carry into their accessor
 * names.
 */
package com.ixlano.sisterforlecturer.main.Chat.model;

import java.util.List;

public class RoomChatModel {

    public String id;
    public String title;
    public String conversation_id;
    public List<FriendId> friendId;
    /**
     * Null until set; callers iterating it should handle that case.
     */
    public List<LastMessage> lastMessages;
    /**
     * A String, so any numeric use needs parsing by the reader.
     */
    public String unread;
    public String type;
    public String typecode;
    public String message;
    public String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public List<FriendId> getFriendId() {
        return friendId;
    }

    public void setFriendId(List<FriendId> friendId) {
        this.friendId = friendId;
    }

    public List<LastMessage> getLastMessages() {
        return lastMessages;
    }

    public void setLastMessages(List<LastMessage> lastMessages) {
        this.lastMessages = lastMessages;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
