/*
 * Row model for LingkupAdapter that stands for either a section header or an item, told apart by
 * the header field, which holds HEADER or ITEM. Each constructor fills a different set of fields:
 * a title for a header, an id and a permission for a permission row, or a personal id, a name and
 * a nim for a blocked user. Fields that a constructor does not set stay null.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

public class LingkupModel {

    public static final int HEADER=0;
    public static final int ITEM =1;

    /**
     * Holds the row type rather than a flag: compared with HEADER (0) or ITEM (1).
     */
    private int header;
    /**
     * No constructor sets position, so it stays 0 until setPosition is called.
     */
    private int position;

    public  String title;

    private String id,permission;

    private String idpersonal,users,nim;



    public LingkupModel(int header, String id, String permission) {
        this.header = header;
        this.id = id;
        this.permission = permission;
    }


    public LingkupModel(int header, String title) {
        this.header = header;
        this.title = title;
    }

    public LingkupModel(int header, String idpersonal, String users, String nim) {
        this.header = header;
        this.idpersonal = idpersonal;
        this.users = users;
        this.nim = nim;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getIdpersonal() {
        return idpersonal;
    }

    public void setIdpersonal(String idpersonal) {
        this.idpersonal = idpersonal;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

}
