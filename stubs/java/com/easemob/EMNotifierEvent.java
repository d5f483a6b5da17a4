// Stand-in for the Easemob SDK's EMNotifierEvent: one chat event and the message it carries.
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventNewCMDMessage, EventOfflineMessage, EventConversationListChanged
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * The EMMessage for EventNewMessage and EventNewCMDMessage.
     */
    public Object getData() {
        return data;
    }
}
