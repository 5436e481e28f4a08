/*
 * Plain article record of title, description, image and link strings; being Serializable, it can
 * be put into an Intent or Bundle extra as one value.
 */
package elvatix.bijit.duanju.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {
    public String title;
    public String des;
    public String img1;
    public String url;

    public ArticleModel(String title, String des, String img1, String url) {
        this.title = title;
        this.des = des;
        this.img1 = img1;
        this.url = url;
    }

    /**
     * The three-argument form does not set des, so it stays null.
     */
    public ArticleModel(String title, String img1, String url) {
        this.title = title;
        this.img1 = img1;
        this.url = url;
    }
}
