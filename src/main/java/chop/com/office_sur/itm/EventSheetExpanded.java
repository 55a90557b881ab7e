/*
 * Holds one expanded flag, fixed at construction since no setter exists.
 */
package chop.com.office_sur.itm;

public class EventSheetExpanded {

    private boolean expanded;

    public EventSheetExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
