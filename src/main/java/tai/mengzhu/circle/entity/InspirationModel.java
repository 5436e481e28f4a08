/*
 * Inspiration entry (title, content, image reference) that LitePal can store and Android can pass
 * in a Parcel. loadDefaultModel builds a built-in entry whose image is a bundled asset. Strings
 * default to "", and the Parcel constructor keeps them non-null by mapping null to "".
 */
package tai.mengzhu.circle.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * 灵感 model
 */
public final class InspirationModel extends LitePalSupport implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, whose read order mirrors writeToParcel.
     */
    public static final Parcelable.Creator<InspirationModel> CREATOR =
        new Parcelable.Creator<InspirationModel>() {
            public InspirationModel createFromParcel(Parcel parcel) {
                return new InspirationModel(parcel);
            }

            public InspirationModel[] newArray(int size) {
                return new InspirationModel[size];
            }
        };

    private long id;
    private String content = "";
    private String image = "";
    private String title = "";

    public InspirationModel() {
    }

    /**
     * Reads id, title, content, image in the same order writeToParcel writes them. Changing one
     * side without the other misaligns every later field.
     */
    public InspirationModel(Parcel parcel) {
        this();
        this.id = parcel.readLong();
        String str = parcel.readString();
        if (str == null) {
            str = "";
        }
        this.title = str;

        str = parcel.readString();
        if (str == null) {
            str = "";
        }
        this.content = str;

        str = parcel.readString();
        if (str == null) {
            str = "";
        }
        this.image = str;
    }

    public int describeContents() {
        return 0;
    }

    public final String getContent() {
        return this.content;
    }

    public final long getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setContent(String value) {
        this.content = value;
    }

    public final void setId(long value) {
        this.id = value;
    }

    public final void setImage(String value) {
        this.image = value;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * 2. 将对象写成Parcel的方法:
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.image);
    }

    /**
     * The fixed default entry, used when no stored data is available.
     * Returns a new unsaved instance each call with id 0, so changes made by callers are not
     * shared between calls.
     */
    public static InspirationModel loadDefaultModel() {
        InspirationModel inspiration = new InspirationModel();
        inspiration.setTitle("钱钟书《围城》");
        inspiration.setImage("file:///android_asset/ic_inspiration.jpg");
        inspiration.setContent("约着见一面，就能使见面的前后几天都沾着光，变成好日子。");
        return inspiration;
    }
}
