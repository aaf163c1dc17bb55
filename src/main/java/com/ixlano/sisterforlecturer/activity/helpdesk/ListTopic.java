package com.ixlano.sisterforlecturer.activity.helpdesk;

/**
 * One complaint topic offered in the new-ticket spinner.
 */
public class ListTopic {
    private String topic_id;
    private String topic;

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
