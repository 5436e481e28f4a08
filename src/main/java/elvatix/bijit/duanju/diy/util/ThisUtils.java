package elvatix.bijit.duanju.diy.util;

import android.content.Context;
import android.content.SharedPreferences;

import elvatix.bijit.duanju.App;

import tai.mengzhu.circle.util.WordUtils;

/**
 * Small helpers of the diy screens: the local picture of a text, a title without counters, the
 * clipboard, and two one-time guide flags.
 */
public class ThisUtils {

    public static String getLocalImg(long id) {
        return WordUtils.iconAssetPath(id);
    }

    /** A null text gives "". */
    public static String removeNumberFromString(String text) {
        return text == null ? "" : WordUtils.cleanTitle(text);
    }

    public static void copyText(String text) {
        App.getContext().copyText(text);
    }

    /** Whether the detail tip was dismissed; set true marks it so. */
    public static boolean hasOp(Context context, boolean set) {
        return flag(context, "op", set);
    }

    /** Whether the hand animation was shown; set true marks it so. */
    public static boolean hasShowAnimOp(Context context, boolean set) {
        return flag(context, "show_anim_op", set);
    }

    private static boolean flag(Context context, String key, boolean set) {
        SharedPreferences sp = context.getSharedPreferences("this_utils", Context.MODE_PRIVATE);
        if (set) {
            sp.edit().putBoolean(key, true).apply();
        }
        return set || sp.getBoolean(key, false);
    }
}
