// Stand-in for the Getui push SDK's UnBindAliasCmdMessage: the result of unbinding an alias.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    public UnBindAliasCmdMessage() {
        super(10011);
    }
}
