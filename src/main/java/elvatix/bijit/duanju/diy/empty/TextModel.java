package elvatix.bijit.duanju.diy.empty;

import org.litepal.crud.LitePalSupport;

/**
 * Columns shared by the LitePal tables of quotes, poems and film lines: the text, its author or
 * source, and collect (1 when collected).
 */
public abstract class TextModel extends LitePalSupport {
    public long id;
    public String content;
    public String name;
    public int collect;
}
