/*
 * Stores browsing-history entries with LitePal and lets them be parcelled and turned into
 * RecordModel objects. addReviewHistory inserts an entry built from a CopywriterModel only when no
 * row with the same dataId and dataType exists. delReviewHistory removes every row matching that
 * pair. Both run the database work on the caller's thread and then call the optional callback.
 */
package elvatix.bijit.duanju.diy.empty;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.List;

public class ReviewModel extends LitePalSupport implements Parcelable {
    private long dataId;
    private String imgPath;
    private long id;
    private int dataType;
    private boolean hasRecord;   //用于判断是否已有存储的记录数据
    private String name;
    private String content;
    private int saveType;
    private String title;

    public ReviewModel() {
    }


    /**
     * The Parcel order here (dataId, imgPath, id, dataType, hasRecord, name, content, saveType,
     * title) differs from RecordModel's and must match writeToParcel below.
     */
    protected ReviewModel(Parcel in) {
        dataId = in.readLong();
        imgPath = in.readString();
        id = in.readLong();
        dataType = in.readInt();
        // A boolean travels as one byte; any non-zero byte reads back as true.
        hasRecord = in.readByte() != 0;
        name = in.readString();
        content = in.readString();
        saveType = in.readInt();
        title = in.readString();
    }

    public static final Creator<ReviewModel> CREATOR = new Creator<ReviewModel>() {
        @Override
        public ReviewModel createFromParcel(Parcel in) {
            return new ReviewModel(in);
        }

        @Override
        public ReviewModel[] newArray(int size) {
            return new ReviewModel[size];
        }
    };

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

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dataId);
        dest.writeString(imgPath);
        dest.writeLong(id);
        dest.writeInt(dataType);
        // Written as 1 or 0 so the constructor's non-zero test restores the flag.
        dest.writeByte((byte) (hasRecord ? 1 : 0));
        dest.writeString(name);
        dest.writeString(content);
        dest.writeInt(saveType);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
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

    /**
     * Copies six fields; the RecordModel gets no id or movieUrl, and hasRecord and saveType have
     * no counterpart there.
     */
    public static RecordModel cover2RecordModel(ReviewModel reviewModel) {
        RecordModel recordModel = new RecordModel();
        recordModel.setDataId(reviewModel.dataId);
        recordModel.setDataType(reviewModel.dataType);
        recordModel.setTitle(reviewModel.title);
        recordModel.setImgPath(reviewModel.imgPath);
        recordModel.setName(reviewModel.name);
        recordModel.setContent(reviewModel.content);
        return recordModel;
    }

    /**
     * Runs synchronously on the same thread, right after the insert or delete finishes.
     */
    public interface DealReviewRecordCallBack {
        void callBack();
    }

    /**
     * A duplicate (same dataId and dataType) is left untouched, so repeat visits do not refresh
     * the stored title or image.
     */
    public static void addReviewHistory(CopywriterModel recordModel, DealReviewRecordCallBack callback) {
        //根据id和type，对数据进行查重
        List<ReviewModel> list=LitePal.where("dataId="+recordModel.getId()+" and dataType="+recordModel.getDataType()).find(ReviewModel.class);
        if (list.isEmpty()){//沒有相同的数据
            // saveType is never set here, so new history rows keep the default 0.
            ReviewModel reviewModel=new ReviewModel();   //浏览记录,则忽略了收藏类型
            reviewModel.setDataId(recordModel.getId());
            reviewModel.setDataType(recordModel.getDataType());
            // Title and content are both filled from the source's content, so the two stored
            // fields start out equal.
            reviewModel.setTitle(recordModel.getContent());
            reviewModel.setImgPath(recordModel.getImage());
            reviewModel.setContent(recordModel.getContent());
            // The display name falls back to the source's title when the author is null or empty.
            String author=recordModel.getAuthor();
            if (!TextUtils.isEmpty(author))
                reviewModel.setName(author);
            else{
                reviewModel.setName(recordModel.getTitle());
            }
            reviewModel.save();
        }
        // The callback fires whether a row was inserted or a duplicate was found, so callers
        // cannot tell the two apart from it.
        if (callback!=null){
            callback.callBack();
        }
    }

    public static void delReviewHistory(CopywriterModel recordModel, DealReviewRecordCallBack callback) {
        //根据id和type，对数据进行删除
        long id=recordModel.getId();
        int type=recordModel.getDataType();
        // Deletes every row with this dataId and dataType, not only one; if none match, nothing
        // changes and the callback still runs.
        LitePal.deleteAll(ReviewModel.class,"dataId="+id+" and dataType="+type);
        if (callback!=null){
            callback.callBack();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
