// Stand-in for the Easemob SDK's ImageMessageBody: the picture of an IMAGE message, kept as a local file.
package com.easemob.chat;

import java.io.File;

/**
 * Both sides are in this process, so the peer shows the sender's file itself.
 */
public class ImageMessageBody extends MessageBody {

    private final String localUrl;

    public ImageMessageBody(File imageFile) {
        this.localUrl = imageFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
