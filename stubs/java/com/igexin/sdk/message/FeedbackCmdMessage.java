// Stand-in for the Getui push SDK's FeedbackCmdMessage: the result of sending feedback.
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {
    public FeedbackCmdMessage() {
        super(10006);
    }
}
