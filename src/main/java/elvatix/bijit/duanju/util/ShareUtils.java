/*
 * Opens the system share sheet for one file, several files or plain text. From Android N on, files
 * are shared as FileProvider content URIs with a read grant; earlier versions use file URIs.
 * Missing files produce a short toast naming the label. The typed helpers fix the MIME type and a
 * Chinese label (picture, video or file), used both as chooser title and as toast prefix.
 */
package elvatix.bijit.duanju.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import elvatix.bijit.duanju.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    public static void share(Context context,String path,String fileType,String content){
        File file = new File(path);
        if (file.exists()){
            Intent share_intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断安卓的版本和目标对应
                // getUriForFile needs a provider declared with this authority whose paths cover
                // the file, and throws otherwise.
                share_intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,"elvatix.bijit.duanju.fileprovider",file));
                //设置分享行为
                share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            share_intent.setType(fileType);//设置分享文件类型
            // setFlags replaces every flag set so far, including the read grant, which is why the
            // next line adds it back.
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置分享行为
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share_intent,content));//设置分享内容
        }else{
            Toast.makeText(context,content+"不存在",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Missing paths are skipped, and the toast appears only when none of them exist; if two of
     * three paths exist, those two are shared.
     */
    public static void share(Context context,List<String> paths,String fileType,String content){
        ArrayList<Uri> uri = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断安卓的版本和目标对应
            for (String path : paths) {

                File file = new File(path);
                if (file.exists()){
                    uri.add(FileProvider.getUriForFile(context,"elvatix.bijit.duanju.fileprovider", file));
                }
            }
        } else {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()){
                    uri.add(Uri.fromFile(file));
                }
            }
        }
        if (uri.isEmpty()) {
            Toast.makeText(context,content+"不存在",Toast.LENGTH_SHORT).show();
        } else {
            // No FLAG_ACTIVITY_NEW_TASK is set on this intent, unlike the single-file path, so the
            // context must be able to start activities directly, such as an Activity.
            Intent intent = new Intent();
            intent.setType(fileType);//设置类型
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(intent,content));//设置分享内容
        }
    }
    public static void sharePicture(Context context, String path){
        share(context,path,"image/*","图片");
    }
    public static void sharePicture(Context context, List<String> path){
        share(context,path,"image/*","图片");
    }
    public static void shareVideo(Context context, String path){
        share(context,path,"video/*","视频");
    }
    public static void shareVideo(Context context, List<String> path){
        share(context,path,"video/*","视频");
    }
    public static void shareFile(Context context, String path){
        share(context,path,"application/*","文件");
    }
    public static void shareFile(Context context, List<String> path){
        share(context,path,"application/*","文件");
    }
    public static void shareString(Context context,String shareString){
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        it.putExtra(Intent.EXTRA_TEXT,shareString);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This chooser is titled with the app name rather than with a label.
        context.startActivity(Intent.createChooser(it,context.getString(R.string.app_name)));
    }
}
