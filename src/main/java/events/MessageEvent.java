package events;

/**
 * A push message as posted on the MessageBus: title, text, type ("1" is chat) and the sender's
 * user id.
 */
public class MessageEvent {
    private String title;
    private String message;
    private String type;
    private int userId;

    public MessageEvent() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
