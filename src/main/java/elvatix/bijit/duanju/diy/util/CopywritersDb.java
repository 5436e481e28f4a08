/*
 * Serves read and toggle queries over two prepackaged SQLite files shipped in the app assets:
 * wz.db, opened by the no-argument openDatabase, backs the datamodel table, and db2.db, opened by
 * openDatabase(Context), backs the wenan, movie_actor_lines and famous_words tables. The first
 * open of either file copies it out of assets into the app's databases directory, and later opens
 * reuse that copy. Every static method opens its own connection, runs its rawQuery calls, maps
 * each cursor row into a CopywriterModel or copywriters1, then closes the cursor and the database,
 * so no connection is shared between calls. Record and review lists are split by dataType codes 2,
 * 10 and 6 and resolved by id against wenan, movie_actor_lines and famous_words respectively.
 */
package elvatix.bijit.duanju.diy.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;
import elvatix.bijit.duanju.diy.empty.ReviewModel;
import elvatix.bijit.duanju.diy.empty.copywriters1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 文案数据库操作，数据库文件(wz.db、db2.db)不存在时从assets中copy
 */
public class CopywritersDb {

    private static final String TAG = "CopywritersDb";
    /**
     * Set to true whenever openDatabase(Context) finds db2.db or finishes copying it; nothing in
     * this class sets it back to false or reads it.
     */
    public static boolean DB_INIT = false;

    private static void LogD(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Returns a handle to wz.db, copying it from assets on first use. When the file is missing,
     * the directory is created with mkdir, whose failure is only logged because mkdir also returns
     * false when the directory already exists. The asset is then streamed to the file and the
     * method calls itself, which now takes the file-exists branch. An IOException during the copy
     * removes the partial file and makes it return null.
     */
    public SQLiteDatabase openDatabase() {
        String pathStr = App.getContext().getDatabasePath("wz.db").getParent();
        String path = pathStr + "/wz.db";
        File file = new File(path);
        if (file.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            File dir = new File(pathStr);
            Log.i("test", "pathStr=" + dir);
            // mkdir creates only the last path element, which is enough here because the package
            // data directory already exists.
            if (dir.mkdir()) {
                Log.i("test", "创建成功");
            } else {
                Log.i("test", "创建失败");
            }
            try (InputStream is = App.getContext().getAssets().open("wz.db");
                 FileOutputStream fos = new FileOutputStream(file)) {
                Log.i("test", is + "");
                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop; each chunk is written
                // with its actual count, so a short final read of, say, 300 bytes writes exactly
                // 300.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
            // The recursive call re-checks the path, so it returns the same kind of handle as the
            // first branch once the copy has produced the file.
            return openDatabase();
        }

    }

    /**
     * Same copy-on-first-use flow as openDatabase(), but for db2.db and using the given context
     * instead of App.getContext(); both the found and the freshly copied paths set DB_INIT before
     * opening.
     */
    public SQLiteDatabase openDatabase(Context context) {
        String pathStr = context.getDatabasePath("db2.db").getParent();
        String path = pathStr + "/db2.db";
        File file = new File(path);
        if (file.exists()) {
            Log.i("test", "存在数据库");
            DB_INIT = true;
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            File dir = new File(pathStr);
            Log.i("test", "pathStr=" + dir);
            if (dir.mkdir()) {
                Log.i("test", "创建成功");
            } else {
                Log.i("test", "创建失败");
            }
            try (InputStream is = context.getAssets().open("db2.db");
                 FileOutputStream fos = new FileOutputStream(file)) {
                Log.i("test", is + "");

                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
                // DB_INIT is set only after the copy completes without an IOException, so a failed
                // copy leaves it unchanged and returns null.
                DB_INIT = true;
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
            // Recursion reaches the exists branch on the next call, which opens the copied file.
            return openDatabase(context);
        }

    }

    /**
     * 按type1、type2分页获取文案，每个标题一条
     */
    public static List<CopywriterModel> queryTitle(String type, String type2, int page, int pageSize) {
        // Page numbers start at 0: page 2 with pageSize 10 becomes limit 10 offset 20, i.e. rows
        // 21 to 30. Grouping by title keeps one row per title, with SQLite choosing which row's
        // content, id and pic represent each group. Any exception, including a null database from
        // a failed copy, is caught and whatever rows were collected so far are returned, normally
        // an empty list.
        List<CopywriterModel> li = new ArrayList<>();
        CopywriterModel model = null;
        try {
            SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
            // Paging numbers are concatenated as integers while type1 and type2 are bound as
            // parameters.
            String sql = "select content,title,id,pic from wenan where type1=? and type2=? group by title limit " + pageSize + " offset " + page * pageSize;
            Cursor cursor = db.rawQuery(sql, new String[]{type, type2});
            if (cursor.moveToFirst()) {
                do {
                    model = new CopywriterModel();
                    model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    // type and type2 come from the arguments rather than the row; the where clause
                    // guarantees they match the stored columns.
                    model.setType(type);
                    model.setType2(type2);
                    model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                    // Code 2 marks a wenan row; queryDataById and queryDataByReView use the same
                    // code to route ids back to queryWenAnById.
                    model.setDataType(RecordModel.WEN_AN_DATA);
                    li.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return li;
    }

    /**
     * 分页获取全部文案
     */
    public static List<CopywriterModel> queryPage(int page, int size) {
        // Returns a page of wenan rows with no filter and no order by, so rows follow SQLite's
        // scan order; page 0 with size 20 returns the first 20.
        List<CopywriterModel> li = new ArrayList<>();
        CopywriterModel model = null;
        try {
            SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
            String sql = "select content,title,id,pic from wenan limit ? offset ?";
            // Limit and offset are passed as bound string parameters built from the int arguments,
            // e.g. page 3, size 20 binds "20" and "60".
            Cursor cursor = db.rawQuery(sql, new String[]{size + "", page * size + ""});
            if (cursor.moveToFirst()) {
                do {
                    model = new CopywriterModel();
                    model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                    model.setDataType(RecordModel.WEN_AN_DATA);
                    li.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return li;
    }

    /**
     * Reads datamodel from wz.db in fixed pages of 30 rows whose type contains the argument as a
     * substring. Each row's content is parsed as HTML, all img elements are removed, and the
     * re-serialized document is stored. Exceptions are caught and yield the rows gathered so far.
     */
    public static List<copywriters1> queryByType(String type, int page) {
        List<copywriters1> li = new ArrayList<>();
        copywriters1 model = null;
        try {
            SQLiteDatabase db = new CopywritersDb().openDatabase();
            String sql = "select * from datamodel where type like ? limit 30 offset " + page * 30;
            // The argument is wrapped in % on both sides, so any % or _ inside it also acts as a
            // LIKE wildcard.
            Cursor cursor = db.rawQuery(sql, new String[]{"%" + type + "%"});
            if (cursor.moveToFirst()) {
                do {
                    model = new copywriters1();
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    model.setType1(cursor.getString(cursor.getColumnIndex("type")));
                    model.setType2(cursor.getString(cursor.getColumnIndex("total_type")));
                    model.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
                    Document doc = Jsoup.parse(content);
                    Elements elements = doc.getElementsByTag("img");
                    for (Element element : elements) {
                        element.remove();
                    }
                    // Document.html() serializes the whole parsed document, so the stored content
                    // carries the html, head and body wrappers Jsoup adds around a fragment.
                    model.setContent(doc.html());
                    li.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return li;
    }

    /**
     * Lists datamodel rows whose collect column equals 1, 30 per page, with the same img stripping
     * as queryByType.
     */
    public static List<copywriters1> querycollect(int page) {
        List<copywriters1> li = new ArrayList<>();
        copywriters1 model = null;
        try {
            SQLiteDatabase db = new CopywritersDb().openDatabase();
            String sql = "select * from datamodel where collect = ? limit 30 offset " + page * 30;
            // Only the value 1 counts as collected here; toggleCollect only ever writes 0
            // or 1.
            Cursor cursor = db.rawQuery(sql, new String[]{1 + ""});
            if (cursor.moveToFirst()) {
                do {
                    model = new copywriters1();
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    model.setType1(cursor.getString(cursor.getColumnIndex("type")));
                    model.setType2(cursor.getString(cursor.getColumnIndex("total_type")));
                    model.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
                    Document doc = Jsoup.parse(content);
                    Elements elements = doc.getElementsByTag("img");
                    for (Element element : elements) {
                        element.remove();
                    }
                    model.setContent(doc.html());
                    li.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return li;
    }

    /**
     * Searches datamodel for the text inside content, type or title, 50 rows per page; grouping by
     * content collapses rows with identical content into one. Unlike queryByType, content is
     * returned unchanged, images included.
     */
    public static List<copywriters1> queryByContent(String content, int page) {
        List<copywriters1> li = new ArrayList<>();
        copywriters1 model = null;
        try {
            SQLiteDatabase db = new CopywritersDb().openDatabase();
            String sql = "select * from datamodel where content like ? or type like ? or title like ? group by content limit 50 offset " + page * 50;
            // The same %text% pattern is bound three times, once per LIKE placeholder, in the
            // order content, type, title.
            Cursor cursor = db.rawQuery(sql, new String[]{"%" + content + "%", "%" + content + "%", "%" + content + "%"});
            if (cursor.moveToFirst()) {
                do {
                    model = new copywriters1();
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    model.setType1(cursor.getString(cursor.getColumnIndex("type")));
                    model.setType2(cursor.getString(cursor.getColumnIndex("total_type")));
                    model.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
                    li.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return li;
    }


    /**
     * Flips the model's collect flag, writes it to every datamodel row with the same title, and
     * returns the same model object. A value of 0 becomes 1 and every other value, such as 1 or 2,
     * becomes 0. Rows sharing a title all receive the new value. There is no try block, so a null
     * database or SQL failure reaches the caller as an exception.
     */
    public static copywriters1 toggleCollect(copywriters1 model) {
        int collect = model.getCollect();
        collect = collect == 0 ? 1 : 0;
        model.setCollect(collect);
        SQLiteDatabase db = new CopywritersDb().openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("collect", model.getCollect());
        // String.valueOf turns a null title into the text "null", so the update then matches only
        // rows titled "null".
        db.update("datamodel", contentValues, "title = ?", new String[]{String.valueOf(model.getTitle())});
        db.close();
        return model;
    }


    /**
     * Returns one entry per distinct type1 in wenan. Because of the group by, each group's sort
     * value comes from one row SQLite picks, and that value decides the order. Exceptions are not
     * caught here.
     */
    public static List<String> queryType1List() {
        SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
        List<String> list = new ArrayList<>();
        String sql = "select type1 from wenan group by type1 order by sort";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("type1")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Pages through wenan rows of one type1, one row per title, ordered by sort, e.g. page 1 with
     * size 15 gives limit 15 offset 15. type2 is read from the row while type is set from the
     * argument.
     */
    public static List<CopywriterModel> queryByType1List(String type1, int page, int size) {
        SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
        List<CopywriterModel> list = new ArrayList<>();
        String sql = "select * from wenan where type1=? group by title  order by sort limit " + size + " offset " + page * size;
        Cursor cursor = db.rawQuery(sql, new String[]{type1});
        if (cursor.moveToFirst()) {
            do {
                String type2 = cursor.getString(cursor.getColumnIndex("type2"));
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                model.setType2(type2);
                model.setDataType(RecordModel.WEN_AN_DATA);
                model.setType(type1);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns every wenan row, unpaged, whose type2 column equals the first argument and whose
     * title equals the second. The model's type is set to that first argument and type2 is read
     * from the row, so both carry the same value.
     */
    public static List<CopywriterModel> queryByType1AndTitleList(String type1, String title) {
        SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
        List<CopywriterModel> list = new ArrayList<>();
        String sql = "select * from wenan where type2=? and title=? ";
        Cursor cursor = db.rawQuery(sql, new String[]{type1, title});
        if (cursor.moveToFirst()) {
            do {
                String type2 = cursor.getString(cursor.getColumnIndex("type2"));
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setTitle(title);
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                model.setType2(type2);
                model.setDataType(RecordModel.WEN_AN_DATA);
                model.setType(type1);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public static ArrayList<CopywriterModel> queryDataById(List<RecordModel> li) {
        ArrayList<CopywriterModel> result = new ArrayList<>();
        List<Long> wenAnId = new ArrayList<>();
        List<Long> actorLineIds = new ArrayList<>();
        List<Long> famousWordsIds = new ArrayList<>();
        for (RecordModel model : li) {
            int dataType = model.getDataType();
            long dataId = model.getDataId();
            if (dataType == RecordModel.WEN_AN_DATA) {
                wenAnId.add(dataId);
            } else if (dataType == RecordModel.TB_MOVIE_ACTORLINES_MODEL) {
                actorLineIds.add(dataId);
            } else if (dataType == RecordModel.TB_FAMOUS_WORDS) {
                famousWordsIds.add(dataId);
            }
        }
        // The size checks keep the by-id helpers from being called with an empty list, which would
        // produce a where clause with no condition.
        if (wenAnId.size() > 0) {
            result.addAll(queryWenAnById(wenAnId));
        }
        if (actorLineIds.size() > 0) {
            result.addAll(queryActorLinesTableById(actorLineIds));
        }
        if (famousWordsIds.size() > 0) {
            result.addAll(queryFamousWordsTableById(famousWordsIds));
        }
        return result;
    }

    /**
     * Builds one id=? term per id joined by or, e.g. ids [4, 7] give "id=? or id=?" with params
     * {"4", "7"}, and returns the matching wenan rows in table order. The image comes from
     * ThisUtils.getLocalImg(id) rather than the pic column, and the en column fills enText. The
     * list must not be empty.
     */
    public static List<CopywriterModel> queryWenAnById(List<Long> ids) {
        SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
        StringBuilder builder = new StringBuilder();
        String[] params = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                builder.append(" or ");
            }
            builder.append("id=?");
            params[i] = ids.get(i) + "";
        }
        String sql = builder.toString();
        List<CopywriterModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from wenan where " + sql, params);
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                model.setId(id);
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                model.setType(cursor.getString(cursor.getColumnIndex("type1")));
                model.setType2(cursor.getString(cursor.getColumnIndex("type2")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setImage(ThisUtils.getLocalImg(id));
                model.setEnText(cursor.getString(cursor.getColumnIndex("en")));
                model.setDataType(RecordModel.WEN_AN_DATA);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Looks up famous_words rows with the same or-joined id=? clause as queryWenAnById; the name
     * column fills both author and title, the image comes from img, and each model gets dataType
     * 6.
     */
    public static List<CopywriterModel> queryFamousWordsTableById(List<Long> ids) {
        StringBuilder builder = new StringBuilder();
        String[] params = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                builder.append(" or ");
            }
            builder.append("id=?");
            params[i] = ids.get(i) + "";
        }
        String sql = builder.toString();
        List<CopywriterModel> list = new ArrayList<>();
        SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
        Cursor cursor = db.rawQuery("select * from famous_words where " + sql, params);
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setImage(cursor.getString(cursor.getColumnIndex("img")));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                model.setAuthor(name);
                model.setTitle(name);
                model.setDataType(RecordModel.TB_FAMOUS_WORDS);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Looks up movie_actor_lines rows by id the same way; name becomes the title, img the image,
     * and each model gets dataType 10 so it routes back to this table.
     */
    public static List<CopywriterModel> queryActorLinesTableById(List<Long> ids) {
        SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
        StringBuilder builder = new StringBuilder();
        String[] params = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                builder.append(" or ");
            }
            builder.append("id=?");
            params[i] = ids.get(i) + "";
        }
        String sql = builder.toString();
        Cursor cursor = db.rawQuery("select * from movie_actor_lines where " + sql, params);
        List<CopywriterModel> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setImage(cursor.getString(cursor.getColumnIndex("img")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                model.setDataType(RecordModel.TB_MOVIE_ACTORLINES_MODEL);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same partitioning and table order as queryDataById, applied to review entries instead of
     * records.
     */
    public static ArrayList<CopywriterModel> queryDataByReView(List<ReviewModel> li) {
        ArrayList<CopywriterModel> result = new ArrayList<>();
        List<Long> wenAnId = new ArrayList<>();
        List<Long> actorLineIds = new ArrayList<>();
        List<Long> famousWordsIds = new ArrayList<>();
        for (ReviewModel model : li) {
            int dataType = model.getDataType();
            long dataId = model.getDataId();
            if (dataType == RecordModel.WEN_AN_DATA) {
                wenAnId.add(dataId);
            } else if (dataType == RecordModel.TB_MOVIE_ACTORLINES_MODEL) {
                actorLineIds.add(dataId);
            } else if (dataType == RecordModel.TB_FAMOUS_WORDS) {
                famousWordsIds.add(dataId);
            }
        }
        if (wenAnId.size() > 0) {
            result.addAll(queryWenAnById(wenAnId));
        }
        if (actorLineIds.size() > 0) {
            result.addAll(queryActorLinesTableById(actorLineIds));
        }
        if (famousWordsIds.size() > 0) {
            result.addAll(queryFamousWordsTableById(famousWordsIds));
        }
        return result;
    }

    /**
     * 按dataType对应的条件分页查询文案
     */
    public static List<CopywriterModel> getRandomOneTypeData(int page, int size, int dataType, String otherType) {
        // The dataType argument only picks the SQL in getRandomDataSql; every returned model is
        // tagged dataType 2 because all those queries read wenan. Content is passed through
        // ThisUtils.removeNumberFromString before it is stored.
        SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
        Cursor cursor = db.rawQuery(getRandomDataSql(dataType,page,size), null);
        List<CopywriterModel> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                model.setContent(ThisUtils.removeNumberFromString(cursor.getString(cursor.getColumnIndex("content"))));
                model.setImage(cursor.getString(cursor.getColumnIndex("pic")));
                model.setType(cursor.getString(cursor.getColumnIndex("type1")));
                model.setType2(cursor.getString(cursor.getColumnIndex("type2")));
                model.setDataType(RecordModel.WEN_AN_DATA);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Builds the wenan query for one category code. Most branches filter on fixed type1 values and
     * the character length of content, then append a suffix that keeps one row per type2, e.g.
     * page 1 with size 8 gives " group by type2 limit 8 offset 8". Nothing orders the rows
     * randomly, so results follow SQLite's grouping order. Codes above 7 or below 0 fall through
     * to the final query.
     */
    public static String getRandomDataSql(int dataType, int page, int size) {
        String sql = " group by type2 limit " + size + " offset " + page * size;
        String s = "select * from wenan where type1!='短视频文案' and  length(content) > 20   group by type1 limit " + size + " offset " + page * size;
        // Code 0 groups by type1 instead of type2, so it returns at most one row per type1,
        // excluding one fixed type1 value.
        if (dataType == 0) {
            return s;
        } else if (dataType == 1) {
            return "select * from wenan where type1='广告文案' and length(content) > 20 " + sql;
        } else if (dataType == 2) {
            return "select * from wenan  where (type1='日常文案' ) and length(content) > 15 and length(content) < 30  " + sql;
        } else if (dataType == 3) {
            return "select * from wenan  where type1='短视频文案' and length(content) < 40  " + sql;
        } else if (dataType == 4) {
            return "select * from wenan where length(content) > 50 and type1!='广告文案' and type1!='日常文案' and type1!='有趣文案'" + sql;
        } else if (dataType == 5) {
            // Code 5 keeps one row per title instead of per type2.
            return "select * from wenan  where (type1='广告文案' and type2!='家居')  and length(content) < 15  group by title limit " + size + " offset " + page * size;
        } else if (dataType == 6) {
            return "select * from wenan  where (type1!='广告文案' ) and  length(content) > 15 and length(content) < 20 and type1!='有趣文案'" + sql;
        } else if (dataType == 7) {
            return "select * from wenan  where (type1='情感文案' and length(content) < 20) or (type1='有趣文案' and length(content) > 20)  and type1!='有趣文案'" + sql;
        }
        // Fallback query for any code not handled above, using the same type2 grouping and paging
        // suffix.
        return "select * from wenan where type1='经典文案' and length(content) > 30 " + sql;
    }

    /**
     * Searches all three db2.db tables with the same %text% pattern and offset, taking up to 10
     * rows from each, so one page holds up to 30 results ordered wenan, actor lines, famous words.
     * Page 2 uses offset 20 in each table independently. wenan results get no image, and
     * exceptions are not caught.
     */
    public static List<CopywriterModel> searchData(String searchContent, int page) {
        List<CopywriterModel> list = new ArrayList<>();
        SQLiteDatabase db = new CopywritersDb().openDatabase(App.getContext());
        String regex = "%" + searchContent + "%";
        int offset = page * 10;
        Cursor cursor = db.rawQuery("select * from wenan where content like ? or type1 like ? or type2 like ? limit 10 offset " + offset, new String[]{regex, regex, regex});
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                model.setType(cursor.getString(cursor.getColumnIndex("type1")));
                model.setType2(cursor.getString(cursor.getColumnIndex("type2")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setDataType(RecordModel.WEN_AN_DATA);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The cursor variable is reused; the previous cursor is closed first so only one is open
        // at a time on the shared connection.
        cursor = db.rawQuery("select * from movie_actor_lines where content like ? or name like ?  limit 10 offset " + offset, new String[]{regex, regex});
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setImage(cursor.getString(cursor.getColumnIndex("img")));
                model.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                model.setDataType(RecordModel.TB_MOVIE_ACTORLINES_MODEL);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // famous_words also matches on its source column, which is searched but not copied into
        // the model.
        cursor = db.rawQuery("select * from famous_words where content like ? or source like ? or name like ? limit 10 offset " + offset, new String[]{regex, regex, regex});
        if (cursor.moveToFirst()) {
            do {
                CopywriterModel model = new CopywriterModel();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setContent(cursor.getString(cursor.getColumnIndex("content")));
                model.setImage(cursor.getString(cursor.getColumnIndex("img")));
                String title = cursor.getString(cursor.getColumnIndex("name"));
                model.setAuthor(title);
                model.setTitle(title);
                model.setDataType(RecordModel.TB_FAMOUS_WORDS);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The database is closed only after all three queries, since they share this one
        // connection.
        db.close();
        return list;
    }
}
