/*
 * LitePal table row for one note entry: an image reference, several time strings, a week label,
 * text content and an int type, all as public fields.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public class BijiModel extends LitePalSupport {
    public Long id;
    public String image;
    public String time;
    public String timems;
    public String timedd;
    public String week;
    public String content;
    public int type;
}
