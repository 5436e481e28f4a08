/*
 * A plain row holder with no persistence of its own. It holds a title, content, two type columns
 * and a collect flag, accessed only through getters and setters.
 */
package elvatix.bijit.duanju.diy.empty;

/**
 * One text of wz.db's datamodel table; collect is 1 when collected.
 */
public class copywriters1 {
    /**
     * No field is initialised, so the strings stay null and collect stays 0 until they are set.
     */
    private String title;
    private String content;
    private String type1;
    private String type2;
    private int collect;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getType1() { return type1; }
    public void setType1(String type1) { this.type1 = type1; }
    public String getType2() { return type2; }
    public void setType2(String type2) { this.type2 = type2; }
    public int getCollect() { return collect; }
    public void setCollect(int collect) { this.collect = collect; }
}
