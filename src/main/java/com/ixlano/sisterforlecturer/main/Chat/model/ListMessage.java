/*
 * Plain bean for one message in a conversation listing: id, participant id, name, text, creation,
 * read and deletion times, type codes and a delete-all value. Every value, times and flags
 * included, is a String, so any parsing or comparison happens in the code that reads it. Each
 * public field has a getter and setter that read and write it directly, with no checks or
 * defaults.
 */
package com.ixlano.sisterforlecturer.main.Chat.model;

public class ListMessage {

    public String id;
    public String participantsId;
    public String nama;
    public String message;
    public String createdAt;
    public String readAt;
    public String deletedAt;
    public String type;
    public String typecode;
    /**
     * Held as a String rather than a boolean, so it stays null until set.
     */
    public String deleteAll;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParticipantsId() {
        return participantsId;
    }

    public void setParticipantsId(String participantsId) {
        this.participantsId = participantsId;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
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

    public String getReadAt() {
        return readAt;
    }

    public void setReadAt(String readAt) {
        this.readAt = readAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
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

    public String getDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(String deleteAll) {
        this.deleteAll = deleteAll;
    }
}
