/*
 * Parcelable description of a home-screen entry: text fields, plus a name prefix (iconS) and a
 * position used to find three mipmap images by name. The load methods resolve resource ids lazily
 * through the app context and cache them in int fields. The cached ids travel with the object
 * through writeToParcel and the Parcel constructor, so a rebuilt copy skips the lookup. Strings
 * default to "" and stay non-null when read back from a Parcel.
 */
package tai.mengzhu.circle.entity;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import elvatix.bijit.duanju.App;

public final class HomeItemModel implements Parcelable {
    /**
     * Cached resource ids, where 0 means not yet resolved. getIdentifier also returns 0 when no
     * resource matches, and then every load call repeats the lookup.
     */
    private int icon;
    private int iconBig;
    private int iconBlur;
    private int position;

    // Parcelable.Creator 接口需要实现两个方法：
    // 1. 创建类的Creator对象:
    public static final CREATOR CREATOR = new CREATOR();

    private String iconS = "";

    private String title = "";

    private String titleEn = "";

    private String titleDetails = "";

    private String type = "";

    public HomeItemModel() {
    }

    /**
     * Leaves titleDetails empty and all icon ids at 0, so each image is resolved on its first load
     * call.
     */
    public HomeItemModel(String iconS, int position, String title, String titleEn, String type) {
        this();
        this.iconS = iconS;
        this.position = position;
        this.title = title;
        this.titleEn = titleEn;
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    public final String getIconS() {
        return this.iconS;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTitleDetails() {
        return this.titleDetails;
    }

    public final String getTitleEn() {
        return this.titleEn;
    }

    public final String getType() {
        return this.type;
    }

    public final int loadIcon() {
        // 资源id未加载时按名称查找mipmap资源
        if (icon == 0) {
            // Needs App.getContext() to be available whenever the id is not cached yet.
            Resources resources = App.getContext().getResources();
            // Name is the prefix plus "s_" plus the position padded to two digits; e.g. iconS
            // "home" with position 3 looks up "homes_03".
            String formatString = String.format(iconS + "s_%02d", new Object[]{position});
            icon = resources.getIdentifier(formatString, "mipmap", App.getContext().getPackageName());
        }
        return icon;
    }

    public final int loadIconBig() {
        if (iconBig == 0) {
            Resources resources = App.getContext().getResources();
            // Same lookup with the "m_" infix, e.g. "homem_03", cached separately in iconBig.
            String formatString = String.format(iconS + "m_%02d", new Object[]{position});
            iconBig = resources.getIdentifier(formatString, "mipmap", App.getContext().getPackageName());
        }
        return iconBig;
    }

    public final int loadIconBlur() {
        if (iconBlur == 0) {
            Resources resources = App.getContext().getResources();
            // Same lookup with the "l_" infix, e.g. "homel_03", cached in iconBlur.
            String formatString = String.format(iconS + "l_%02d", new Object[]{position});
            iconBlur = resources.getIdentifier(formatString, "mipmap", App.getContext().getPackageName());
        }
        return iconBlur;
    }

    public final void setIconS(String value) {
        this.iconS = value;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setTitleDetails(String value) {
        this.titleDetails = value;
    }

    public final void setTitleEn(String value) {
        this.titleEn = value;
    }

    public final void setType(String value) {
        this.type = value;
    }

    /**
     * 2. 将对象写成Parcel的方法:
     */
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor: five strings, then position and the three
        // cached ids. Changing one side alone misaligns every later field.
        parcel.writeString(this.title);
        parcel.writeString(this.titleEn);
        parcel.writeString(this.titleDetails);
        parcel.writeString(this.type);
        parcel.writeString(this.iconS);
        parcel.writeInt(this.position);
        parcel.writeInt(this.icon);
        parcel.writeInt(this.iconBig);
        parcel.writeInt(this.iconBlur);
    }

    /**
     * The platform finds this type through the static field named CREATOR. The private constructor
     * makes that field the only instance.
     */
    public static final class CREATOR implements Creator<HomeItemModel> {

        private CREATOR() {
        }

        public HomeItemModel createFromParcel(Parcel parcel) {
            return new HomeItemModel(parcel);
        }

        public HomeItemModel[] newArray(int size) {
            return new HomeItemModel[size];
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A null string becomes "", so
     * strings read back are never null.
     */
    public HomeItemModel(Parcel parcel) {
        this();
        String str = parcel.readString();
        if (str == null) {
            str = "";
        }
        this.title = str;

        str = parcel.readString();
        if (str == null) {
            str = "";
        }
        this.titleEn = str;

        str = parcel.readString();
        if (str == null) {
            str = "";
        }
        this.titleDetails = str;

        str = parcel.readString();
        if (str == null) {
            str = "";
        }
        this.type = str;

        str = parcel.readString();
        if (str == null) {
            str = "";
        }
        this.iconS = str;

        // Restoring the cached ids lets the copy show its images without calling getIdentifier
        // again.
        this.position = parcel.readInt();
        this.icon = parcel.readInt();
        this.iconBig = parcel.readInt();
        this.iconBlur = parcel.readInt();
    }

}
