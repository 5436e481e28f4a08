/*
 * Small helpers for reading asset files as text or as lines, picking a bounded random number,
 * dividing to two places with BigDecimal, and joining or splitting comma-separated path lists.
 */
package elvatix.bijit.duanju.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import elvatix.bijit.duanju.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Util {
    /**
     * Lines are appended without separators, so a file's line breaks vanish; on a read error,
     * whatever was read so far is returned.
     */
    public static String getJson(String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = App.getContext().getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    /**
     * The result lies from minNum inclusive to MaxNum exclusive, e.g. (3, 7) gives 3 to 6; MaxNum
     * must exceed minNum or nextInt throws.
     */
    public static int getRandomInt(int minNum, int MaxNum) {
//        最小值+随机数mnum的最大值
        return (new Random().nextInt(MaxNum - minNum) + minNum);
    }

//    拼接path
    public static String getpath(List<String> listPath) {
        String strPath = "";
        for (String st:listPath){
            // Entries equal to "0" are dropped, so ["a", "0", "b"] joins to "a,b"; an empty first
            // entry is also lost, since the next entry replaces it.
            if (!"0".equals(st)){
                if (TextUtils.isEmpty(strPath)) {
                    strPath = st;
                } else {
                    strPath = strPath + "," +st;
                }
            }

        }
        return strPath;
    }
//    钱的精确运算
    public static double getScore(double price, double num) {
//        转换字符串
        BigDecimal num1 = new BigDecimal(Double.toString(price));
        // Both values pass through Double.toString, so 0.1 stays exactly 0.1. The quotient is
        // rounded half-up to two places, e.g. 10 / 3 gives 3.33, and a zero num throws
        // ArithmeticException.
        BigDecimal num2 = new BigDecimal(Double.toString(num));
//        divide 返回相除的值
//        保留的位数 2位同时使用ROUND_HALF_UP模式（四舍五入）
        return num1.divide(num2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public static String getStringFromAssets(String fileName){
        StringBuffer stringBuffer = new StringBuffer();
        try (InputStreamReader inputReader = new InputStreamReader(App.getContext().getAssets().open(fileName) );
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line="";
            while((line = bufReader.readLine()) != null)
                stringBuffer.append(line);
        }catch(Exception e){
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }
    /**
     * Returns one entry per line, or an empty list for a missing asset, since the error is only
     * printed.
     */
    public static ArrayList<String> getStringListFromAssets(String fileName){
        ArrayList<String> list = new ArrayList<>();
        try (InputStreamReader inputReader = new InputStreamReader(App.getContext().getAssets().open(fileName) );
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line="";
            while((line = bufReader.readLine()) != null) {
                list.add(line);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
//    拆分path
    public static List<String> getpath(String path) {
        List<String> listPath = new ArrayList<>();
        // String.split drops trailing empty parts, so "a,b," gives [a, b], while an empty path
        // gives one empty entry.
        String[] strings = path.split(",");
        for (String str: strings) {
            listPath.add(str);
        }
        return listPath;
    }
}
