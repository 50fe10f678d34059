// Stand-in for the Getui push SDK's GTCmdMessage: the result of a command, told apart by its action code.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
