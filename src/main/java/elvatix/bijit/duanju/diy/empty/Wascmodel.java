/*
 * LitePal entity holding one text content value with a public id.
 */
package elvatix.bijit.duanju.diy.empty;

import org.litepal.crud.LitePalSupport;

public class Wascmodel extends LitePalSupport {
    public Long id;
    public String content;
}
