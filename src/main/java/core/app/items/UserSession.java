/*
 * Serializable holder of a user's name, email and id, set in the constructor and read through
 * getters.
 */
package core.app.items;

import java.io.Serializable;

public class UserSession implements Serializable {
    String name, email, id;

    public UserSession(String name, String email, String id, String extra) {
        this.name = name;
        this.email = email;
        this.id = id;
    }

    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getId() { return id; }
}
