// Stand-in for the Getui push SDK's BindAliasCmdMessage: the result of binding an alias.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    public BindAliasCmdMessage() {
        super(10010);
    }
}
