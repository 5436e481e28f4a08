/*
 * LitePal-stored record of a content item, identified by dataId plus dataType, with a title, image
 * path, text, name and movie link; it can also travel in a Parcel. Both cloneModel factories build
 * a new unsaved record from another RecordModel or from a CopywriterModel, copying only the
 * identifying pair, the title and the image. The int constants are named dataType codes.
 */
package tai.mengzhu.circle.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.litepal.crud.LitePalSupport;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;

/**
 * 表名和model名是同名
 */
public class RecordModel extends LitePalSupport implements Parcelable {

    public static final Parcelable.Creator<RecordModel> CREATOR = new Parcelable.Creator<RecordModel>() {
        @Override
        public RecordModel createFromParcel(Parcel source) {
            return new RecordModel(source);
        }

        @Override
        public RecordModel[] newArray(int size) {
            return new RecordModel[size];
        }
    };

    /**
     * Named dataType codes. None of them is 0, the only type for which cloneModel(RecordModel)
     * keeps an image path.
     */
    public static final int WEN_AN_DATA = 0x02;
    public static final int TB_FAMOUS_WORDS = 0x06;

    public static final int TB_MOVIE_ACTORLINES_MODEL = 0x0a;
    public static final int TB_TB_ANTHOLOGY = 0x0b;
    public static final int TB_FIND_MOVIE = 0x0d;
    public static final int TB_IDEA_MOVIE = 0x0c;

    /**
     * Neither cloneModel factory sets it, so it stays 0 there. It is carried through the Parcel.
     */
    private long id;
    private long dataId;
    private String imgPath;
    private int dataType;
    private String title;
    private String content;
    private String name;
    private String movieUrl;

    /**
     * LitePal保存表模型时无参构造函数是必须的
     */
    public RecordModel() {
    }

    /**
     * Reads in writeToParcel's order: two longs, imgPath, dataType, then title, content, name and
     * movieUrl.
     */
    protected RecordModel(Parcel in) {
        this.id = in.readLong();
        this.dataId = in.readLong();
        this.imgPath = in.readString();
        this.dataType = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.name = in.readString();
        this.movieUrl = in.readString();
    }

    /**
     * Copies dataId, dataType, title and image path, but not id, content, name or movieUrl.
     */
    public static RecordModel cloneModel(RecordModel other) {
        RecordModel record = new RecordModel();
        record.dataId = other.dataId;
        record.dataType = other.dataType;
        // A null or empty source title leaves the copy's title null.
        if (!TextUtils.isEmpty(other.title)) {
            record.title = other.title;
        }
        // Only dataType 0 keeps the source image. Any other type gets "", so e.g. dataType 2 with
        // a path set still yields "".
        if (record.dataType == 0) {
            String url = other.imgPath;
            if (!TextUtils.isEmpty(url)) {
                record.imgPath = url;
            }
        } else {
            record.imgPath = "";
        }
        // Logs through toString, which shows only dataId, imgPath, dataType and title.
        Log.i("aaa", "save model " + record.toString());
        return record;
    }

    /**
     * Puts the CopywriterModel's content into title and keeps its image for every dataType, unlike
     * the RecordModel overload. An empty image leaves imgPath null.
     */
    public static RecordModel cloneModel(CopywriterModel other) {
        RecordModel record = new RecordModel();
        record.dataId = other.getId();
        record.dataType = other.getDataType();
        record.title = other.getContent();
        String url = other.getImage();
        if (!TextUtils.isEmpty(url)) {
            record.imgPath = url;
        }
        return record;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor.
        dest.writeLong(this.id);
        dest.writeLong(this.dataId);
        dest.writeString(this.imgPath);
        dest.writeInt(this.dataType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.name);
        dest.writeString(this.movieUrl);
    }

    public String getContent() {
        return content;
    }

    public long getDataId() {
        return dataId;
    }

    public int getDataType() {
        return dataType;
    }

    public long getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "RecordModel{" +
                "dataId=" + dataId +
                ", imgPath='" + imgPath + '\'' +
                ", dataType=" + dataType +
                ", title='" + title + '\'' +
                '}';
    }
}
