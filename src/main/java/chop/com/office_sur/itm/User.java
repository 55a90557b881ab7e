package chop.com.office_sur.itm;

/**
 * User of the task screen, built through setters with every value as a String. The fields are
 * public so the pick lists read them directly.
 */
public class User {
    public String id;
    public String full_name;
    public String post_name;
    public String post_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
