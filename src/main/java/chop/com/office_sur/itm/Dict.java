/*
 * Pairs a name with a flag for whether it is viewable.
 */
package chop.com.office_sur.itm;

public class Dict {

    public String name;
    public boolean viewable;

    public Dict(String name, boolean viewable) {
        this.name = name;
        this.viewable = viewable;
    }
}
