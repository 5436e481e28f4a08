/*
 * LitePal table row that pairs a title with an int counter, num, which starts at 0.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public final class UseWasc extends LitePalSupport {

    private int num;
    private String title = "";

    public UseWasc() {
    }

    /**
     * Sets only the title; num stays 0 until setNum is called.
     */
    public UseWasc(String title) {
        this();
        this.title = title;
    }

    public final int getNum() {
        return this.num;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setNum(int value) {
        this.num = value;
    }

    public final void setTitle(String value) {
        this.title = value;
    }
}
