package tai.mengzhu.circle.util;

/**
 * 描述：下载结果监听
 */
public interface DownloadListener {
    /**
     * 下载成功
     * @param path 保存路径
     */
    void onSuccess(String path);

    /**
     * 下载失败
     */
    void onFailure();
}
