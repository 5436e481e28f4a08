/*
 * LitePal-persisted game record whose fields are all strings, including score, holding an id, a
 * title, an image and descriptive attributes.
 */
package elvatix.bijit.duanju.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String sysId;
    public String title;
    public String image;
    public String score;
    public String type;
    public String renqi;
    public String biaoqian;
    public String huamian;
    public String yunyingshang;
}
