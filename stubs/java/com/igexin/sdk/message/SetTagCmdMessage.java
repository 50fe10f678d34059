// Stand-in for the Getui push SDK's SetTagCmdMessage: the result of setting tags.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    public SetTagCmdMessage() {
        super(10009);
    }
}
