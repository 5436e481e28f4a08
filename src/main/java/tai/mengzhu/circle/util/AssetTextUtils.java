/*
 * String helpers: reading a text asset into one string, and joining or splitting comma-separated
 * lists.
 */
package tai.mengzhu.circle.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import elvatix.bijit.duanju.App;

public class AssetTextUtils {

    /**
     * Appends lines with their line breaks removed, so an asset holding "a\nb" reads back as "ab".
     * On IOException it prints the stack trace and returns whatever was read so far, possibly "".
     */
    public static String readAsset(String pathName) {
        StringBuilder s = new StringBuilder();
        AssetManager am = App.getContext().getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(pathName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                s.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s.toString();
    }

    /**
     * Skips "0" entries; e.g. ["a","0","b"] gives "a,b". An empty list, or one holding only "0",
     * gives "".
     */
    public static String joinWithComma(List<String> list) {
        String tags = "";
        for (String tag : list) {
            // 跳过值为"0"的项
            if ("0".equals(tag)) continue;
            if (TextUtils.isEmpty(tags)) {
                tags = tag;
            } else {
                tags += ("," + tag);
            }
        }
        return tags;
    }

    /**
     * String.split drops trailing empty pieces, so "a,b," gives [a, b], while "" gives one empty
     * string. A null argument throws.
     */
    public static List<String> splitComma(String tagString) {
        List<String> list = new ArrayList<>();
        String[] arr = tagString.split(",");
        for (String item : arr) {
            list.add(item);
        }
        return list;
    }

}
