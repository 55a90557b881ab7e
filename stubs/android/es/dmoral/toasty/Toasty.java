// Stands in for the Toasty library (es.dmoral.toasty), which no Maven registry serves. A small
// working replacement written from the app's callers: only the overloads the app calls, each
// returning a plain android.widget.Toast with the text, without Toasty's coloured frame and icon.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's error, info, success and warning toasts. The caller shows them with show().
 * The short overloads use Toast.LENGTH_SHORT, as the app expects of a toast without a duration.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    /**
     * All four kinds look the same here; the text is what the user reads. A null message, which
     * the Kotlin callers can pass from a nullable state, shows an empty toast instead of failing.
     */
    private static Toast make(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message == null ? "" : message, duration);
    }
}
