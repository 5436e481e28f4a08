/*
 * LitePal table that holds one search-text string per row, defaulting to "" rather than null.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public final class SearchModel extends LitePalSupport {

    private String content = "";

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String value) {
        this.content = value;
    }
}
