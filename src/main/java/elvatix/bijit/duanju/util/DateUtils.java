package elvatix.bijit.duanju.util;

public class DateUtils {
    /**
     * length is in seconds; 3725 gives "01:02:05". Hours are not capped at 24.
     */
    public static String getMSTime(int length) {
        return String.format("%1$02d:%2$02d:%3$02d", length / 3600,  length % 3600 / 60, length % 60);
    }
}
