package com.garrolia.dkw.util;

import com.garrolia.dkw.entity.BBS;

/**
 * EventBus events. The top-level EventMessage, BbsEvent and IntegralEvent of this package are
 * joined with these by inheritance, so a subscriber of the supertype gets both kinds.
 */
public class EventDefinitions {

    /**
     * tag is the message text (also returned by getMessage and getAction); the number given to a
     * constructor is stored in type, value and code alike.
     */
    public static class EventMessage {
        public String tag;
        public Integer type = 0;
        public int value;
        public int code;
        private String source;
        private String extra;

        public EventMessage(String message) {
            this.tag = message;
        }

        public EventMessage(int type) {
            this("", type);
        }

        public EventMessage(String message, int type) {
            this.tag = message;
            this.type = type;
            this.value = type;
            this.code = type;
        }

        public EventMessage(String message, String source, String extra) {
            this.tag = message;
            this.source = source;
            this.extra = extra;
        }

        public String getMessage() {
            return tag;
        }

        public String getAction() {
            return tag;
        }

        public String getSource() {
            return source;
        }

        public String getExtra() {
            return extra;
        }
    }

    public static class BbsEvent extends com.garrolia.dkw.util.BbsEvent {
        public BbsEvent(BBS bbs) {
            super(bbs);
        }
    }

    public static class IntegralEvent {
        public final boolean earned;

        public IntegralEvent(boolean earned) {
            this.earned = earned;
        }
    }
}
