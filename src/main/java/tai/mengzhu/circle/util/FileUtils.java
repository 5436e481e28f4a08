/*
 * Creates folders and builds time-stamped file names that end in a random five-digit suffix.
 */
package tai.mengzhu.circle.util;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileUtils { // 定义公共类 FileUtils
    /**
     * Returns a Chinese status message rather than a boolean, and leaves an existing directory
     * untouched.
     */
    public static String createFolder(String path) { // 定义“创建文件夹”方法，参数是文件路径
        File file = new File(path); // 根据给定的文件路径创建文件对象
        if (!file.exists()) { // 如果文件不存在
            return (file.mkdirs()) ? "创建文件夹成功" : "创建文件夹失败"; // 创建文件夹，并根据是否创建成功返回对应消息
        } else if (file.isFile()) { // 如果已存在该路径的文件（不是文件夹）
            return (file.mkdirs()) ? "创建文件夹成功" : "创建文件夹失败"; // 尝试创建文件夹，并根据是否创建成功返回对应消息
        }
        return "文件夹已存在，无需创建"; // 文件夹已经存在，无需创建
    }

    // 根据日期时间和随机数生成文件名
    public static String generateTimestampName() {
        // Gives names shaped like yyyyMMdd_HHmmss_NNNNN. The suffix is 10000 plus nextDouble times
        // 90000, cut to an int, so it lies in 10000 to 99999; a draw of 0.25 gives 32500.
        return generateFileName("yyyyMMdd_HHmmss");
    }

    // 根据指定的时间戳格式（可为空）生成文件名
    public static String generateFileName(String timestampFormat) {
        // A null or empty format falls back to the date alone.
        if (TextUtils.isEmpty(timestampFormat)) {
            timestampFormat = "yyyyMMdd";
        }

        // 获取当前的时间戳，并用所提供的时间格式进行格式化
        SimpleDateFormat formatter = new SimpleDateFormat(timestampFormat, Locale.CHINA);
        String formattedTime = formatter.format(Calendar.getInstance().getTime());

        // 随机生成一个五位数字
        int randomNumber = (int) (10000 + new Random().nextDouble() * 90000);

        // 将两者组合起来形成文件名
        return formattedTime + "_" + randomNumber;
    }
}
