// Stand-in for the Easemob SDK's MessageBody: common type of the message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
