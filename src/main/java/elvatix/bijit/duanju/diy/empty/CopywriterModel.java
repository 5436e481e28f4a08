/*
 * A plain data holder that moves between screens as a Parcelable. writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor reads them back in the same order. CREATOR is the
 * hook Android uses to rebuild an instance from a Parcel.
 */
package elvatix.bijit.duanju.diy.empty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One text of db2.db (wenan, movie_actor_lines or famous_words, told apart by dataType 2, 10, 6),
 * passed between screens as a Parcelable. hasCollect is public because callers use both the field
 * and the isHasCollect/setHasCollect form.
 */
public class CopywriterModel implements Parcelable {
    private long id;
    private String title;
    private String content;
    private String image;
    private String type;
    private String type2;
    private String author;
    private String enText;
    private int dataType;
    public boolean hasCollect;

    public CopywriterModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one long, seven strings, one int, then one
     * byte. A new field has to be added at the same spot in both methods, or every later value is
     * read from the wrong place.
     */
    protected CopywriterModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        image = in.readString();
        type = in.readString();
        type2 = in.readString();
        author = in.readString();
        enText = in.readString();
        dataType = in.readInt();
        // Any non-zero byte counts as true, which matches the 1 or 0 written below.
        hasCollect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // writeString accepts null and readString gives null back, so unset text fields survive
        // the round trip.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(type);
        dest.writeString(type2);
        dest.writeString(author);
        dest.writeString(enText);
        dest.writeInt(dataType);
        dest.writeByte((byte) (hasCollect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to unparcel the class, for example from an
     * Intent extra. newArray supports arrays of the model.
     */
    public static final Creator<CopywriterModel> CREATOR = new Creator<CopywriterModel>() {
        @Override
        public CopywriterModel createFromParcel(Parcel in) {
            return new CopywriterModel(in);
        }

        @Override
        public CopywriterModel[] newArray(int size) {
            return new CopywriterModel[size];
        }
    };

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getType2() { return type2; }
    public void setType2(String type2) { this.type2 = type2; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getEnText() { return enText; }
    public void setEnText(String enText) { this.enText = enText; }
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public boolean isHasCollect() { return hasCollect; }
    public void setHasCollect(boolean hasCollect) { this.hasCollect = hasCollect; }
}
