/*
 * Plain bean for a single message row holding a conversation id and two separate participant
 * fields with their own accessors. All twelve fields are public Strings, including read_at,
 * deleted_at and deleteAll, so null marks a value that was never set and no field has a default.
 * Getters and setters read and write the fields directly with no checks.
 */
package com.ixlano.sisterforlecturer.main.Chat.model;

public class SingleModel {

    public String id;
    public String conversation_id;
    /**
     * participant_id and participants_id differ by one letter and are independent; setting one
     * leaves the other unchanged, so keep each accessor pair matched to its own field when
     * editing.
     */
    public String participant_id;
    public String participants_id;
    public String nama;
    public String message;
    public String created_at;
    public String read_at;
    public String deleted_at;
    public String type;
    public String typecode;
    /**
     * Uses camelCase while the other multiword fields use snake_case, so its accessors are
     * getDeleteAll and setDeleteAll.
     */
    public String deleteAll;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getParticipant_id() {
        return participant_id;
    }

    public void setParticipant_id(String participant_id) {
        this.participant_id = participant_id;
    }

    public String getParticipants_id() {
        return participants_id;
    }

    public void setParticipants_id(String participants_id) {
        this.participants_id = participants_id;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getRead_at() {
        return read_at;
    }

    public void setRead_at(String read_at) {
        this.read_at = read_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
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
