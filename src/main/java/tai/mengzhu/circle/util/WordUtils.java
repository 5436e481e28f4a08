/*
 * Text helpers: picking six distinct random strings from a list, building a numbered icon asset
 * path from an id, and tidying list-style titles.
 */
package tai.mengzhu.circle.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordUtils {

    /**
     * Keeps drawing random indices until six distinct strings are collected, in random order. The
     * list must hold at least six distinct values, or the loop never ends.
     */
    public static List<String> pickRandom(List<String> all) {
        List<String> list = new ArrayList<>();
        while (list.size() < 6) {
            int i = new Random().nextInt(all.size());
            if (!list.contains(all.get(i))) {
                list.add(all.get(i));
            }
        }
        return list;
    }

    public static String iconAssetPath(long id) {
        // For non-negative ids the number cycles from 1 to 200: id 0 gives icon_show_01, 199 gives
        // icon_show_200, and 200 wraps back to icon_show_01.
        return String.format("file:///android_asset/img/icon_show_%02d.png", 1 + id%200);
    }

    public static List<String> randomTags() {
        List<String> list = new ArrayList<>();
        list.add("短视频");
        list.add("朋友圈");
        list.add("公众号");
        list.add("营销");
        list.add("名人名言");
        list.add("抖音");
        list.add("励志");
        list.add("金句");
        list.add("友情");
        list.add("爱情");
        list.add("陪伴");
        list.add("汽车");
        list.add("太阳");
        list.add("日落");
        list.add("夕阳");
        list.add("黄昏");
        list.add("鸡汤");
        list.add("emo");
        list.add("雪");
        list.add("城市");
        // The repeated entry doubles its chance of being drawn. pickRandom's distinct check still
        // keeps it at most once in the result.
        list.add("疫情");
        list.add("疫情");
        list.add("彩虹屁");
        list.add("委屈");
        list.add("孤独");
        list.add("个性");
        list.add("景区");
        return pickRandom(list);
    }

    public static String cleanTitle(String title) {
        // Drops every ASCII digit, then one leading counter word or separator, then bracketed
        // markers. E.g. "10个春天(句)" becomes "个春天(句)", then "春天(句)", then "春天".
        String s = title.replaceAll("[0-9]", "");
        if (s.startsWith("个") || s.startsWith("句") || s.startsWith("条") ||
                s.startsWith("、") || s.startsWith(".")) {
            s = s.substring(1);
        }
        return s
                .replace("(句)", "").replace("（句）", "")
                .replace("（个）", "").replace("(个)", "")
                .replace("(条)", "");
    }

}
