/*
 * LitePal-persisted record holding just a title and an image string.
 */
package elvatix.bijit.duanju.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {
    public String title;
    public String image;
}
