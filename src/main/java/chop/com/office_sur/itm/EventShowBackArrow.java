package chop.com.office_sur.itm;

/**
 * Immutable holder of the back arrow's visibility, set only at construction.
 */
public class EventShowBackArrow {

    private boolean visible;

    public EventShowBackArrow(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        return "EventShowBackArrow{visible=" + visible + '}';
    }
}
