/*
 * LitePal-persisted note row; Tab3Frament lists and counts rows by type values 1 to 4 and opens
 * one by its id.
 */
package elvatix.bijit.duanju.entity;

import org.litepal.crud.LitePalSupport;

public class BijiModel extends LitePalSupport {
    public Long id;
    public String content;
    public int type;
    public String time;
    public String timems;
    public String timedd;
    public String week;
    public String image ;
}
