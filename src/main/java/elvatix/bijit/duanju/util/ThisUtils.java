/*
 * Holds shared string constants, so every caller uses one spelling for each key named PARAMS_*.
 */
package elvatix.bijit.duanju.util;

public class ThisUtils {
    public static final String PARAMS_MODEL = "Model";
    public static final String PARAMS_NEED_SPLIT = "NeedSplit";
    public static final String PARAMS_TITLE = "Title";
    public static final String PARAMS_PATH = "Path";
    public static final String PARAMS_POSITION = "Position";
}
