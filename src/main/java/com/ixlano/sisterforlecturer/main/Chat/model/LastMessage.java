/*
 * Plain bean for one message summary: name, message id, text, creation time and sender id, all
 * held as Strings. messageId and senderId have setters but no getters, so code reads them through
 * the public fields.
 */
package com.ixlano.sisterforlecturer.main.Chat.model;

public class LastMessage {

    public String nama;
    public String messageId;
    public String message;
    public String createdAt;
    public String senderId;

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}
