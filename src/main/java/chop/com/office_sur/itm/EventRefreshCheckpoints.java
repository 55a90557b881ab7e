/*
 * Declares an empty class; it has no fields or methods.
 */
package chop.com.office_sur.itm;

public class EventRefreshCheckpoints {
}
