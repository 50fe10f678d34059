package com.garrolia.dkw.util;

public class EventMessage extends EventDefinitions.EventMessage {

    public EventMessage(String message) {
        super(message);
    }

    public EventMessage(int type) {
        super(type);
    }

    public EventMessage(String message, int type) {
        super(message, type);
    }

    public EventMessage(String message, String source, String extra) {
        super(message, source, extra);
    }
}
