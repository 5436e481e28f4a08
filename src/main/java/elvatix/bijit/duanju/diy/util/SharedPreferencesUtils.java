/*
 * Wraps one private SharedPreferences file chosen by name, with String and long getters and
 * setters.
 */
package elvatix.bijit.duanju.diy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values of one named SharedPreferences file.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        // apply updates memory at once and writes to disk later, so an immediate read sees the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    public void putValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public long getValue(String key, long defValue) {
        // Reading a key stored under the other type throws ClassCastException.
        return sp.getLong(key, defValue);
    }
}
