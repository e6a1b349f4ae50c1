package com.belvovia.ragsxxxapp.webservice.model;

/**
 * An EventBus event: a type number and a text. Type 2 carries a new profile picture name.
 */
public class EventBusMessage {

    private final int messageType;

    private final String json;

    public EventBusMessage(int messageType, String json) {
        this.messageType = messageType;
        this.json = json;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getJson() {
        return json;
    }
}
