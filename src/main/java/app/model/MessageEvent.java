package app.model;

import java.io.Serializable;

/** An event-bus message, also used as a local playlist row (id, name). */
public class MessageEvent implements Serializable {
    String id, name;
    transient Object data;

    public MessageEvent(String id, String name, Object data) {
        this.id = id;
        this.name = name;
        this.data = data;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public Object getData() { return data; }
}
