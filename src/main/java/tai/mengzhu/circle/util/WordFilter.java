package tai.mengzhu.circle.util;

/**
 * Masks words not fit to show in list texts, each character replaced by '*'.
 */
public final class WordFilter {

    private static final String[] WORDS = {"傻逼", "操你", "他妈的", "妈的", "去死", "贱人", "fuck", "shit"};

    public static String maskSensitiveWords(String text) {
        if (text == null) {
            return null;
        }
        for (String word : WORDS) {
            text = text.replace(word, "********".substring(0, word.length()));
        }
        return text;
    }
}
