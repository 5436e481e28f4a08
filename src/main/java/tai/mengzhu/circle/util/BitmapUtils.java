package tai.mengzhu.circle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;

import com.doris.media.picker.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    private static final String TAG = "k"; // 日志 TAG

    /**
     * 将 Bitmap 图片模糊化
     *
     * @param context 上下文对象
     * @param bmp     原始 Bitmap 图片
     * @return 模糊化后的 Bitmap 图片
     */
    public static Bitmap blurBitmap(Context context, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        // The output bitmap is a mutable copy of the source, so the blur never touches the source.
        Bitmap blurredBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);

        // 使用 RenderScript 实现模糊效果
        RenderScript renderScript = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(renderScript, bmp);
        Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
        // U8_4 is 8 bits for each of four channels, as in ARGB_8888 bitmaps.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        scriptIntrinsicBlur.setRadius(25); // 设置模糊半径为 25
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(blurredBitmap);
        renderScript.destroy();

        return blurredBitmap;
    }

    /**
     * 创建图片文件名
     *
     * @return 图片文件名
     */
    public static String createImageFileName() {
        return "IMG_" + FileUtils.generateTimestampName() + ".png";
    }

    /**
     * 根据给定的 View 创建 Bitmap 图片
     *
     * @param v 给定的 View
     * @return Bitmap 图片
     */
    public static Bitmap captureView(View v) {
        Bitmap screenshot;
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        v.draw(canvas);
        return screenshot;
    }

    /**
     * 打印日志
     *
     * @param msgs 日志消息
     */
    private static void logMessages(String... msgs) {
        StringBuilder sb = new StringBuilder();
        if (msgs != null && msgs.length > 0) {
            for (String msg : msgs) {
                sb.append(msg);
            }
        }
        Log.d(TAG, sb.toString());
    }

    /**
     * 保存 Bitmap 图片并返回路径
     *
     * @param context         上下文对象
     * @param b               要保存的 Bitmap 图片
     * @param format          保存格式
     * @param storageDir      存放图片的文件目录路径
     * @param fileName        图片文件名
     * @param compressionRate 图片压缩质量
     * @return 保存后的图片路径
     */
    public static String saveBitmap(Context context, Bitmap b, Bitmap.CompressFormat format, String storageDir, String fileName, int compressionRate) {
        File fJpeg = new File(storageDir, fileName);
        try (FileOutputStream out = new FileOutputStream(fJpeg)) {
            // A write failure is only logged, and the path is still returned and passed on to
            // MediaUtils.refreshSystemMedia.
            b.compress(format, compressionRate, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String filePath = fJpeg.getAbsolutePath();
        MediaUtils.refreshSystemMedia(context, filePath);
        logMessages("saveBitmap(): ", filePath);
        return filePath;
    }

    /**
     * 以 PNG 格式保存 Bitmap 图片并返回路径
     *
     * @param context    上下文对象
     * @param b          要保存的 Bitmap 图片
     * @param baseFolder 存放图片的文件夹路径
     * @return 保存后的图片路径
     */
    public static String saveBitmapAsPng(Context context, Bitmap b, String baseFolder) {
        return saveBitmap(context, b, Bitmap.CompressFormat.PNG, baseFolder,
                createImageFileName(), 100);
    }

}
