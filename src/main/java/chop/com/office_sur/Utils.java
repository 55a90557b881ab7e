/*
 * Static helpers that turn nullable values into display strings, parse integers without throwing,
 * log under one debug tag and scale bitmaps.
 */
package chop.com.office_sur;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Utils {

    /**
     * Maps null to the empty string, so callers can use string methods without a null check.
     */
    public static String ns(String s) {
        if (s == null) {return "";} else {return s;}
    }

    /**
     * Longer strings are cut to maxLen-1 characters plus "...": "abcdef" with maxLen 4 gives
     * "abc...".
     */
    public static String ss(String s, int maxLen ) {
        if (s == null) {return "";}
        if (s.length() > maxLen) {
            return s.substring(0, maxLen-1) + "...";
        }
        return s;
    }

    public static String i2s (Integer i) {
        if (i == null) return "";
        return Integer.toString(i);
    }

    /**
     * Null gives the empty string; true and false give the Russian words for yes and no.
     */
    public static String b2s (Boolean b) {
        if (b==null) {
            return "";
        }
        if (b) {
            return "да";
        } else {
            return "нет";
        }
    }

    /**
     * Returns null instead of throwing for null, empty or unparsable input, and logs the last
     * case: "12a" gives null, "42" gives 42.
     */
    public static Integer s2i (String s) {
        if (s == null || s.isEmpty()) {
            return null;
        } else {
            Integer r;
            try {
                r = Integer.parseInt(s);
            } catch (Exception e) {
                Utils.l("Error s2i of string " + s);
                return null;
            }
            return r;
        }
    }

    public static void l (String s) {
        // A null message is logged as an empty string.
        Log.d("OfficeDebug", ns(s));
    }

    public static Animation getRecyclerViewAnimation(Context context) {
        return AnimationUtils.makeInAnimation(context,false);
    }

    /**
     * Scales by the smaller of the two ratios, so both sides fit within maxImageSize and the
     * proportions are kept: 400x200 with 100 gives ratio 0.25 and 100x50. Smaller images are
     * enlarged the same way, so 50x25 becomes 100x50.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width, height, true);
    }
}
