/*
 * One home-page article: its title and the name of the html file in assets that holds its body.
 */
package elvatix.bijit.duanju.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页文章：标题和 assets 中的 html 文件名
 */
public class WanModel {
    public String title;
    public String path;

    public WanModel(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static List<WanModel> getlist() {
        // Each call builds a new list of the four articles in display order.
        List<WanModel> list = new ArrayList<>();
        list.add(new WanModel("清晨的一杯茶", "article1.html"));
        list.add(new WanModel("雨后的小路", "article2.html"));
        list.add(new WanModel("写给远方的信", "article3.html"));
        list.add(new WanModel("秋天的落叶", "article4.html"));
        return list;
    }
}
