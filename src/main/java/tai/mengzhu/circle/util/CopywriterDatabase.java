/*
 * Reads copywriting text from a bundled SQLite file and turns rows into CopywriterModel lists.
 * Each static query makes a throwaway instance just to call openDatabase, which copies db2.db out
 * of the app's assets on first use and then opens it. The query runs, every row is mapped, and the
 * cursor and database are closed before the list is returned. Pages use limit and offset, with
 * offset equal to page index times page size. When openDatabase returns null, each query ends with
 * an empty list, either through a null check or through a caught exception.
 */
package tai.mengzhu.circle.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;

public class CopywriterDatabase {

    // 按分类构建分页查询语句
    public static String buildQuery(int type, int pageIndex, int pageSize) {
        // Each type value picks a different filter on type1 and on content length, and any value
        // outside 0 to 7 falls to the default. The paging numbers are joined into the SQL text, so
        // pageIndex 2 with pageSize 10 gives limit 10 offset 20. SQLite allows select * with group
        // by and returns one row from each group, so a page holds one sample per group rather than
        // every matching row.
        switch (type) {
            case 0:
                // Groups by type1 instead of type2, so this page has one row per top-level
                // category. It skips 短视频文案 and any content of 20 characters or fewer.
                return "select * from wenan where type1!='短视频文案' and  length(content) > 20   group by type1 limit " + pageSize + " offset " + (pageIndex * pageSize);
            case 1:
                return "select * from wenan where type1='广告文案' and length(content) > 20 " +
                        " group by type2 limit " + pageSize + " offset " + (pageIndex * pageSize);
            case 2:
                // Keeps only 日常文案 rows whose content is 16 to 29 characters long.
                return "select * from wenan  where (type1='日常文案' ) and length(content) > 15 and length(content) < 30  " +
                        " group by type2 limit " + pageSize + " offset " + (pageIndex * pageSize);
            case 3:
                return "select * from wenan  where type1='短视频文案' and length(content) < 40  " +
                        " group by type2 limit " + pageSize + " offset " + (pageIndex * pageSize);

            case 4:
                return "select * from wenan where length(content) > 50 and type1!='广告文案' and type1!='日常文案' and type1!='有趣文案'" +
                        " group by type2 limit " + pageSize + " offset " + (pageIndex * pageSize);
            // This query keeps one row per title instead of per type2.
            case 5:
                return "select * from wenan  where (type1='广告文案' and type2!='家居')  and length(content) < 15  group by title limit " + pageSize + " offset " + (pageIndex * pageSize);
            case 6:
                return "select * from wenan  where (type1!='广告文案' ) and  length(content) > 15 and length(content) < 20 and type1!='有趣文案' " +
                        "group by type2 limit " + pageSize + " offset " + (pageIndex * pageSize);
            case 7:
                return "select * from wenan  where (type1='情感文案' and length(content) < 20) or (type1='有趣文案' and length(content) > 20)  and type1!='有趣文案' " +
                        "group by type2 limit " + pageSize + " offset " + (pageIndex * pageSize);
            default:
                return "select * from wenan where type1='经典文案' and length(content) > 30 " +
                        " group by type2 limit " + pageSize + " offset " + (pageIndex * pageSize);
        }
    }

    /**
     * Runs the SQL from buildQuery and maps each row. dataType 2 marks rows from wenan; searchAll
     * uses 10 and 6 for rows from its other tables.
     */
    public static List<CopywriterModel> queryCopywriters(int pageIndex, int pageSize, int type, String title) {
        CopywriterDatabase db = new CopywriterDatabase();
        SQLiteDatabase dbai3 = db.openDatabase(App.getInstance());
        // A null database means the asset copy failed.
        if (dbai3 == null) return new ArrayList<>();
        String query = buildQuery(type, pageIndex, pageSize);
        Cursor cursor = dbai3.rawQuery(query, null);
        List<CopywriterModel> modelList = new ArrayList<>();
        // moveToFirst is false for an empty result, so nothing is added and the list comes back
        // empty.
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                // Only this query passes content through WordUtils.cleanTitle; the other queries
                // store it unchanged.
                model.setContent(WordUtils.cleanTitle(cursor.getString(cursor.getColumnIndex("content"))));
                model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                model.setType(cursor.getString(cursor.getColumnIndex("type1")));
                model.setType2(cursor.getString(cursor.getColumnIndex("type2")));
                model.setDataType(2);
                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbai3.close();
        return modelList;
    }

    /**
     * Matches the type argument against the type2 column and matches title exactly. Both are bound
     * arguments, so quotes in them need no escaping. The model's type and title are taken from the
     * arguments, not from the row.
     */
    public static List<CopywriterModel> queryByTypeAndTitle(String type, String title) {
        CopywriterDatabase db = new CopywriterDatabase();
        SQLiteDatabase dbai3 = db.openDatabase(App.getInstance());
        List<CopywriterModel> modelList = new ArrayList<>();
        if (dbai3 == null) return modelList;
        Cursor cursor = dbai3.rawQuery("select * from wenan where type2=? and title=? ", new String[]{type, title});
        if (cursor.moveToFirst()) {
            do {
                String type2 = cursor.getString(cursor.getColumnIndex("type2"));
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setTitle(title);
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                model.setType2(type2);
                model.setDataType(2);
                model.setType(type);
                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbai3.close();
        return modelList;
    }

    /**
     * Unlike buildQuery, this binds the two category values, while limit and offset are still
     * joined into the text. Grouping by title keeps one row per title. For example, page 1 with
     * pageSize 20 reads rows 20 to 39 of the grouped result.
     */
    public static List<CopywriterModel> queryByTypeAndPage(String type, String type2, int page, int pageSize) {
        List<CopywriterModel> modelList = new ArrayList<>();
        try {
            CopywriterDatabase db = new CopywriterDatabase();
            SQLiteDatabase dbai3 = db.openDatabase(App.getInstance());
            // Only content, title, id and pic are selected, so only those columns can be read from
            // this cursor; getColumnIndex gives -1 for any other name.
            String sql = "select content,title,id,pic from wenan where type1=? and type2=? group by title limit " + pageSize + " offset " + (page * pageSize);
            Cursor cursor = dbai3.rawQuery(sql, new String[]{type, type2});
            if (cursor.moveToFirst()) {
                do {
                    CopywriterModel model = new CopywriterModel();
                    model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    model.setType(type);
                    model.setType2(type2);
                    model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                    model.setDataType(2);
                    modelList.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            dbai3.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * Reads the table in storage order with no filter. Limit and offset are bound as strings, so
     * page 3 with pageSize 15 binds "15" and "45".
     */
    public static List<CopywriterModel> queryPage(int page, int pageSize) {
        List<CopywriterModel> modelList = new ArrayList<>();
        try {
            CopywriterDatabase db = new CopywriterDatabase();
            SQLiteDatabase dbai3 = db.openDatabase(App.getInstance());
            Cursor cursor = dbai3.rawQuery("select content,title,id,pic from wenan limit ? offset ?", new String[]{pageSize + "", (page * pageSize) + ""});
            if (cursor.moveToFirst()) {
                do {
                    CopywriterModel model = new CopywriterModel();
                    model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                    model.setDataType(2);
                    modelList.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            dbai3.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }


    /**
     * Searches three tables with one pattern, each capped at 10 rows at offset page × 10. Results
     * are appended in order: wenan rows, then movie lines, then famous words. A page can hold up
     * to 30 models, and page 2 skips the first 20 matches in each table.
     */
    public static List<CopywriterModel> searchAll(String keyword, int page) {
        List<CopywriterModel> list = new ArrayList<>();
        CopywriterDatabase copywriterDatabase = new CopywriterDatabase();
        SQLiteDatabase dbai3 = copywriterDatabase.openDatabase(App.getInstance());
        if (dbai3 == null) return list;
        // The surrounding % signs make each LIKE a substring match; a % or _ inside the keyword
        // also acts as a wildcard.
        String condition = "%" + keyword + "%";
        String sql = "select * from wenan where content like ? or type1 like ? or type2 like ? limit 10 offset " + (page * 10);

        Cursor cursor = dbai3.rawQuery(sql, new String[]{condition, condition, condition});
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                model.setType(cursor.getString(cursor.getColumnIndex("type1")));
                model.setType2(cursor.getString(cursor.getColumnIndex("type2")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setDataType(2);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // 查询台词
        Cursor ling = dbai3.rawQuery("select * from movie_actor_lines where content like ? or name like ?  limit 10 offset " + (page * 10), new String[]{condition, condition});
        // Movie-line rows are tagged dataType 10 and use the name column as title and img as
        // image.
        if (ling.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(ling.getLong(ling.getColumnIndex("id")));
                model.setContent(ling.getString(ling.getColumnIndex("content")));
                model.setImage(ling.getString(ling.getColumnIndex("img")));
                model.setTitle(ling.getString(ling.getColumnIndex("name")));
                model.setDataType(10);
                list.add(model);
            } while (ling.moveToNext());
        }
        ling.close();


        // 查询名人名言
        Cursor mingyan = dbai3.rawQuery("select * from famous_words where content like ? or source like ? or name like ? limit 10 offset " + (page * 10), new String[]{condition, condition, condition});
        // Famous-word rows are tagged dataType 6, and the name column fills both author and title.
        // The source column is searched but not stored.
        if (mingyan.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(mingyan.getLong(mingyan.getColumnIndex("id")));
                model.setContent(mingyan.getString(mingyan.getColumnIndex("content")));
                model.setImage(mingyan.getString(mingyan.getColumnIndex("img")));
                String name = mingyan.getString(mingyan.getColumnIndex("name"));
                model.setAuthor(name);
                model.setTitle(name);
                model.setDataType(6);
                list.add(model);
            } while (mingyan.moveToNext());
        }
        mingyan.close();

        // One connection serves all three queries and is closed once here.
        dbai3.close();
        return list;
    }


    // 数据库不存在时先从 assets 复制，再重新打开
    @SuppressLint("SdCardPath")
    public SQLiteDatabase openDatabase(Context context) {
        // getDatabasePath gives the place Android keeps a database named db2.db. Its parent is the
        // app's databases folder, which is created below when the file is absent.
        String path = context.getDatabasePath("db2.db").getParent();
        String dbName = "db2.db";
        File pathObj = new File(path);
        SQLiteDatabase result;
        File fileObj = new File(path + "/" + dbName);
        // The asset is copied only when this file is missing; otherwise the existing file is
        // opened as it is.
        if (fileObj.exists()) {
            Log.i("test", "存在数据库");
            result = SQLiteDatabase.openOrCreateDatabase(fileObj, null);
        } else {
            Log.i("test", "pathStr=" + pathObj);
            // mkdirs fails when the folder already exists; the copy goes ahead anyway.
            boolean created = pathObj.mkdirs();//创建databases文件夹
            Log.i("test", created ? "创建成功" : "创建失败");
            // The asset is streamed in 1 KB chunks. read returns -1 at the end, which stops the
            // loop.
            try (InputStream is = context.getAssets().open(dbName);//获取数据库流
                 FileOutputStream fos = new FileOutputStream(fileObj)) {//创建文件流
                Log.i("test", is + "");
                byte[] buffer = new byte[1024];//创建缓冲区
                int count = 0;//创建读取计数器
                while ((count = is.read(buffer)) > 0) {//读到数据时继续
                    fos.write(buffer, 0, count);//写文件
                }
                fos.flush();//刷新此缓冲的输出流
                fos.close();//关闭流
                is.close();//关闭流
            } catch (IOException e) {
                e.printStackTrace();
                fileObj.delete();//删除复制了一半的文件
                return null;
            }
            // The recursive call now finds the copied file and takes the first branch, so it
            // recurses only once.
            result = openDatabase(context);
        }
        return result;
    }
}
