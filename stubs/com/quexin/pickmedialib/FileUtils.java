// Stand-in for pickmedialib's FileUtils (com.quexin.pickmedialib).
package com.quexin.pickmedialib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class FileUtils {

    private static final Random RANDOM = new Random();

    private FileUtils() {
    }

    /** A name without extension from the current time and a random number, e.g. 20240501_142233_017_4821. */
    public static String getRandomFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "_" + (1000 + RANDOM.nextInt(9000));
    }
}
