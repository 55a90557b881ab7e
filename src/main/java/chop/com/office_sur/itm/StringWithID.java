package chop.com.office_sur.itm;

/**
 * A text with its id for spinners: ArrayAdapter shows toString(), which is the text, and the id
 * goes to the server.
 */
public class StringWithID {
    private String string;
    private String id;

    public StringWithID() {
    }

    public StringWithID(String string, String id) {
        this.string = string;
        this.id = id;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return string;
    }
}
