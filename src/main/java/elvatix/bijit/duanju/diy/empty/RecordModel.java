/*
 * Defines a saved record row that LitePal stores and that Android can pass between components as a
 * Parcelable. The two cloneModel overloads build new, unsaved copies, one from another record and
 * one from a CopywriterModel. Each copies only the data id, the type, a title and, under rules
 * that differ between the two, the image path. Fields are written to and read from a Parcel in one
 * fixed order.
 */
package elvatix.bijit.duanju.diy.empty;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.litepal.crud.LitePalSupport;

public class RecordModel extends LitePalSupport implements Parcelable {

    public static final int TB_MOVIE_ACTORLINES_MODEL=10;

    public static final int WEN_AN_DATA=2;

    public static final int TB_FAMOUS_WORDS=6;
    public static final int TB_TB_ANTHOLOGY=11;
    public static final int TB_IDEA_MOVIE=12;
    public static final int TB_FIND_MOVIE=13;


    /**
     * Reads fields in exactly the order writeToParcel writes them (id, dataId, imgPath, dataType,
     * title, content, name, movieUrl), so adding or reordering a field means changing both methods
     * together.
     */
    protected RecordModel(Parcel in) {
        id = in.readLong();
        dataId = in.readLong();
        imgPath = in.readString();
        dataType = in.readInt();
        title = in.readString();
        content = in.readString();
        name = in.readString();
        movieUrl = in.readString();
    }

    public static final Creator<RecordModel> CREATOR = new Creator<RecordModel>() {
        @Override
        public RecordModel createFromParcel(Parcel in) {
            return new RecordModel(in);
        }

        @Override
        public RecordModel[] newArray(int size) {
            return new RecordModel[size];
        }
    };

    public RecordModel() {

    }

    private long dataId;
    private String imgPath;
    private int dataType; //数据类型
    private String title;
    private String name; //数据作者
    private String content; //内容
    private String movieUrl;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(dataId);
        dest.writeString(imgPath);
        dest.writeInt(dataType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(name);
        dest.writeString(movieUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    private long id;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    /**
     * Leaves out id, content, name and movieUrl, so the log line in cloneModel shows only the
     * fields that method copies.
     */
    @Override
    public String toString() {
        return "RecordModel{" +
                "dataId=" + dataId +
                ", imgPath='" + imgPath + '\'' +
                ", dataType=" + dataType +
                ", title='" + title + '\'' +
                '}';
    }


    /**
     * Returns a fresh instance that does not carry over id, name, content or movieUrl; those keep
     * their defaults (0 or null).
     */
    public static RecordModel cloneModel(RecordModel clone) {
        RecordModel recordModel = new RecordModel();
        recordModel.setDataId(clone.getDataId());
        recordModel.setDataType(clone.getDataType());
        // An empty or null title is skipped, so the copy's title stays null and never becomes an
        // empty string.
        if (!TextUtils.isEmpty(clone.getTitle()))
            recordModel.setTitle(clone.getTitle());
        // The image path survives only for type 0; for example, a source with dataType 2 and a
        // non-empty path yields a copy whose imgPath is set to an empty string, not null.
        if (recordModel.getDataType() == 0) {   //只有该类型保留图片路径
            String imgPath = clone.getImgPath();
            if (!TextUtils.isEmpty(imgPath))
                recordModel.setImgPath(imgPath);
        } else {
            recordModel.setImgPath("");
        }
        Log.i("aaa", "save model " + recordModel.toString());
        return recordModel;
    }


    /**
     * Unlike the other overload, this keeps the image whatever the type, and takes the title from
     * the source's content, not from a title field.
     */
    public static RecordModel cloneModel(CopywriterModel clone) {
        RecordModel recordModel = new RecordModel();
        recordModel.setDataId(clone.getId());
        recordModel.setDataType(clone.getDataType());
        recordModel.setTitle(clone.getContent());
        String imgPath = clone.getImage();
        if (!TextUtils.isEmpty(imgPath))
            recordModel.setImgPath(imgPath);
        return recordModel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }
}
