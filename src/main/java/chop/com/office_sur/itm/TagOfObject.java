package chop.com.office_sur.itm;

/**
 * A tag of an object: its id and name; both fields are public and mutable.
 */
public class TagOfObject {
    public Integer id;
    public String name;
}
