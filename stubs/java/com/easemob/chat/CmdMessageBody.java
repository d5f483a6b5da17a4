// Stand-in for the Easemob SDK's CmdMessageBody: the action of a CMD (command) message.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
