// Stand-in for the Easemob SDK's VoiceMessageBody: the recording of a VOICE message, kept as a local file.
package com.easemob.chat;

import java.io.File;

/**
 * Both sides are in this process, so the peer plays the sender's file itself.
 */
public class VoiceMessageBody extends MessageBody {

    private final String localUrl;
    private final int length;

    /**
     * timeLength in seconds.
     */
    public VoiceMessageBody(File voiceFile, int timeLength) {
        this.localUrl = voiceFile.getAbsolutePath();
        this.length = timeLength;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }
}
