package com.ixlano.sisterforlecturer.activity.helpdesk;

/**
 * One helpdesk ticket of the list, as HelpdeskHandler reads it from the ticket list reply.
 */
public class ListAduan {
    private String ticket_id;
    private String ticket_number;
    private String subject;
    private String ticket_status;
    private String statusId;
    private String department;
    private String create_timestamp;
    private String help_topic;

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTicket_status() {
        return ticket_status;
    }

    public void setTicket_status(String ticket_status) {
        this.ticket_status = ticket_status;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public String getHelp_topic() {
        return help_topic;
    }

    public void setHelp_topic(String help_topic) {
        this.help_topic = help_topic;
    }
}
