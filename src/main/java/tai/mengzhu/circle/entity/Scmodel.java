/*
 * Plain mutable bean for a list item with a title, video and image links, an int like flag, a like
 * count, an int id and one tags string. It has no persistence or validation; values are stored
 * exactly as set and returned unchanged.
 */
package tai.mengzhu.circle.entity;

public class Scmodel {

    private String title;
    private String videoUrl;
    private String img;
    private int isLike;
    private int wallpaperId;
    private int likeCnt;
    private String tags;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setWallpaperId(int wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImg() {
        return img;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getWallpaperId() {
        return wallpaperId;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public String getTags() {
        return tags;
    }
}
