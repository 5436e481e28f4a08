package elvatix.bijit.duanju.diy.util.baidu;

/**
 * Answer of a text-generation request, delivered on the main thread.
 */
public interface Callback {
    /** The reply body, JSON with the text under "result". */
    void onSuccess(String result);

    void onFail(String msg);
}
