/*
 * Formats the current date for display as a two-digit day of the month and a Chinese weekday name.
 */
package tai.mengzhu.circle.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String getDayOfMonth() {
        Date currentDate = new Date();  // 获取当前日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");  // 日期格式为日
        return dateFormat.format(currentDate);  // 格式化日期
    }

    public static String getWeekdayName() {
        String[] daysOfWeek = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" }; // 中文星期表示
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array;
        // Sunday gives 周日.
        return daysOfWeek[dayOfWeek - 1];
    }
}
