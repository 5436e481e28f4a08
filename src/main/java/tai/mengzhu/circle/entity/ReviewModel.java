/*
 * LitePal table of rows for CopywriterModel items, keyed by dataId plus dataType. Static helpers
 * add or delete the row for a model and then run an optional callback. addReviewHistory inserts
 * only when no row with that key exists; delReviewHistory removes every matching row.
 * cover2RecordModel turns a stored row into an unsaved RecordModel. Instances also travel in a
 * Parcel, with writeToParcel and the Parcel constructor sharing one field order.
 */
package tai.mengzhu.circle.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;

/**
 * 表名和model名是同名
 */
public class ReviewModel extends LitePalSupport implements Parcelable {

    public static final Creator<ReviewModel> CREATOR = new Creator<ReviewModel>() {
        @Override
        public ReviewModel createFromParcel(Parcel source) {
            return new ReviewModel(source);
        }

        @Override
        public ReviewModel[] newArray(int size) {
            return new ReviewModel[size];
        }
    };

    private long dataId;
    private String imgPath;
    private long id;
    private int dataType;
    private boolean hasRecord;
    private String title;
    private String name;
    private String content;
    private int saveType;

    /**
     * LitePal保存表模型时无参构造函数是必须的
     */
    public ReviewModel() {
    }

    /**
     * Reads in writeToParcel's order: dataId, imgPath, id, dataType, hasRecord as a byte, name,
     * content, saveType, title. This differs from the order the fields are declared, so both sides
     * must change together.
     */
    protected ReviewModel(Parcel in) {
        this.dataId = in.readLong();
        this.imgPath = in.readString();
        this.id = in.readLong();
        this.dataType = in.readInt();
        this.hasRecord = in.readByte() != 0;
        this.name = in.readString();
        this.content = in.readString();
        this.saveType = in.readInt();
        this.title = in.readString();
    }

    /**
     * Runs the query and the save on the calling thread, then calls callBack whether or not a row
     * was added.
     */
    public static void addReviewHistory(CopywriterModel model, DealReviewRecordCallBack callBack) {
        long dataId = model.getId();
        int dataType = model.getDataType();
        // Key is built from the two numbers; e.g. dataId 15 and dataType 2 give "dataId=15 and
        // dataType=2".
        String where = "dataId=" + dataId + " and dataType=" + dataType;
        List<ReviewModel> records = LitePal.where(where).find(ReviewModel.class);
        // When the key already exists nothing is written, so repeated calls for the same model
        // leave a single row.
        if (records.isEmpty()) {
            ReviewModel record = new ReviewModel();
            record.setDataId(dataId);
            record.setDataType(dataType);
            // Both title and content take the model's content text.
            record.setTitle(model.getContent());
            record.setImgPath(model.getImage());
            record.setContent(model.getContent());

            // 没有作者时用标题代替
            String author = model.getAuthor();
            if(!TextUtils.isEmpty(author)){
                record.setName(author);
            }else{
                record.setName(model.getTitle());
            }

            record.save();
        }
        if (callBack != null)
            callBack.callBack();
    }

    /**
     * Copies the key, title, image, name and content into a new RecordModel. id, hasRecord and
     * saveType are dropped, so the result is unsaved and its movieUrl stays null.
     */
    public static RecordModel cover2RecordModel(ReviewModel reviewModel) {
        RecordModel record = new RecordModel();
        record.setDataId(reviewModel.dataId);
        record.setDataType(reviewModel.dataType);
        record.setTitle(reviewModel.title);
        record.setImgPath(reviewModel.imgPath);
        record.setName(reviewModel.name);
        record.setContent(reviewModel.content);
        return record;
    }

    /**
     * Deletes every row with this key, whether zero or several, then calls callBack no matter how
     * many were removed.
     */
    public static void delReviewHistory(CopywriterModel model, DealReviewRecordCallBack callBack) {
        long dataId = model.getId();
        int dataType = model.getDataType();
        String where = "dataId=" + dataId + " and dataType=" + dataType;
        LitePal.deleteAll(ReviewModel.class, where);
        if (callBack != null)
            callBack.callBack();
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getName() {
        return name;
    }

    public int getSaveType() {
        return saveType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasRecord() {
        return hasRecord;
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

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ReviewModel{" +
                "dataId=" + dataId +
                ", imgPath='" + imgPath + '\'' +
                ", dataType=" + dataType +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor; hasRecord is written as byte 1 or 0.
        dest.writeLong(this.dataId);
        dest.writeString(this.imgPath);
        dest.writeLong(this.id);
        dest.writeInt(this.dataType);
        dest.writeByte(this.hasRecord ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.saveType);
        dest.writeString(this.title);
    }

    /**
     * Completion hook for the add and delete helpers. It passes no result, so callers cannot tell
     * whether a row changed.
     */
    public interface DealReviewRecordCallBack {
        void callBack();
    }

}
