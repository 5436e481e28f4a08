/*
 * Plain holder for a detail-list item. Its title is cleaned on construction.
 */
package tai.mengzhu.circle.entity;

import java.util.regex.Pattern;

public class DetailModel {

    public Long id;

    //标题
    public String title;

    public String name;

    //是否收藏
    public int collect;

    public DetailModel(Long id, String name, String title, int collect) {
        this.id = id;
        // Removes every digit and then every 、, so "12、春天" becomes "春天". A null title throws
        // NullPointerException from matcher.
        this.title = Pattern.compile("[\\d]").matcher(title).replaceAll("");
        this.title = Pattern.compile("、").matcher(this.title).replaceAll("");
        this.name = name;
        this.collect = collect;
    }

}
