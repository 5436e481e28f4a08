/*
 * Serves lines of text from a SQLite database shipped in the app's assets. On first use
 * openDatabase copies the asset into the app's database folder, then calls itself again to take
 * the branch that opens the existing file. Each query opens its own handle and reads one page of
 * up to 50 rows with distinct content. It keeps only the content column and closes both cursor and
 * database before returning.
 */
package elvatix.bijit.duanju.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.entity.CopywritersModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CopywritersDb {
    private static final String TAG = "CopywritersDb";
    /**
     * Returns null if the asset copy fails, after removing the partial file; callers then return
     * no rows.
     */
    public SQLiteDatabase openDatabase(Context context){
//        数据库存放路径
        String pathStr=context.getDatabasePath("copywriters.db").getParent();
        // Same location as getDatabasePath("copywriters.db"), rebuilt from its parent folder so
        // that folder can be created below.
        String dbPathStr=pathStr+"/copywriters.db";
        File dbFile=new File(dbPathStr);
//        判断数据库是否存在
        if(dbFile.exists()){
            LogD("存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(dbFile,null);
        }else{
            File pathFile = new File(pathStr);
            LogD("pathStr="+pathFile);
            // mkdirs fails harmlessly when the folder already exists; the copy below still
            // proceeds.
            if(pathFile.mkdirs()){
                LogD("创建成功");
            }else{
                LogD("创建失败");
            }
            try (InputStream inputStream=context.getAssets().open("copywriters.db");
                 FileOutputStream fos=new FileOutputStream(dbFile)) {
                LogD(inputStream+"");

                byte[] buffer=new byte[1024];
                int count=0;
                // Copies in 1024-byte chunks until read signals the end of the stream.
                while((count= inputStream.read(buffer))>0){
                    fos.write(buffer,0,count);
                }
                fos.flush();
                fos.close();
                inputStream.close();
                // The file now exists, so this call takes the first branch and opens the copy.
                return openDatabase(context);
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting the partial file makes the next call try the copy again instead of
                // opening a truncated database.
                dbFile.delete();
            }
        }
        return null;

    }

    public static List<CopywritersModel> queryByType(String type, int pagenum){
        final CopywritersDb copywritersDb = new CopywritersDb();
        SQLiteDatabase db=copywritersDb.openDatabase(App.getContext());
        if (db == null) return new ArrayList<>();
        // Grouping by content drops rows that repeat the same text; paging is fixed at 50 rows per
        // page.
        String sql="select * from "+"copywriters"+" where "+"type"+"=?"+" group by "+"content"+" order by "+"id"+" limit 50"+" offset ?";
        // rawQuery takes only string arguments, so the offset is passed as text; pagenum 2 gives
        // offset 100, which is rows 101 to 150.
        Cursor cs=db.rawQuery(sql,new String[]{type,pagenum*50+""});
        List<CopywritersModel> list = new ArrayList<>();
        // An empty result leaves moveToFirst false, and an empty list is returned.
        if(cs.moveToFirst()){
            do {
                CopywritersModel copywriters = new CopywritersModel();
                copywriters.setContent(cs.getString(cs.getColumnIndex("content")));
                list.add(copywriters);
            }while(cs.moveToNext());
        }
        cs.close();
        db.close();
        return list;
    }

    public static List<CopywritersModel> queryByContent(String content, int pagenum){
        final CopywritersDb copywritersDb = new CopywritersDb();
        SQLiteDatabase db=copywritersDb.openDatabase(App.getContext());
        if (db == null) return new ArrayList<>();
        String sql="select * from "+"copywriters"+" where "+"content"+" like ?"+" group by "+"content"+" order by "+"id"+" limit 50"+" offset ?";
        // Wrapping the text in % matches it anywhere in content; a % or _ inside the text also
        // acts as a LIKE wildcard.
        Cursor cs=db.rawQuery(sql,new String[]{"%" + content + "%",pagenum * 50 + ""});
        List<CopywritersModel> list = new ArrayList<>();
        if(cs.moveToFirst()){
            do {
                CopywritersModel copywriters = new CopywritersModel();
                copywriters.setContent(cs.getString(cs.getColumnIndex("content")));
                list.add(copywriters);
            }while(cs.moveToNext());
        }
        cs.close();
        db.close();
        return list;
    }
    private static void LogD(String msg){
        Log.i(TAG,msg);
    }
}
