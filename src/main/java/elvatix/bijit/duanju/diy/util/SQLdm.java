/*
 * Reads pages of quotes, poems or film lines by type from LitePal tables and turns each row into a
 * DetailModel. Each query first goes through table(). If the table is empty, table() copies
 * mingju.db from the assets into the databases folder once. It then copies that type's rows into
 * the LitePal table. From then on, reads and the collect flag live only in the LitePal table.
 */
package elvatix.bijit.duanju.diy.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.diy.empty.TextModel;
import elvatix.bijit.duanju.diy.empty.gushimodel;
import elvatix.bijit.duanju.diy.empty.mingyanmodel;
import elvatix.bijit.duanju.diy.empty.wenanmodel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.entity.DetailModel;

/**
 * Quotes (type 0), poems (1) and film lines (2). They are read from the LitePal tables
 * mingyanmodel, gushimodel and wenanmodel, where the screens also store collect; an empty table is
 * first filled from the table of the same name in assets/mingju.db (id, content, name, collect).
 */
public class SQLdm {

    private static final String ASSET = "mingju.db";
    /**
     * The list index is the type: 0, 1 and 2 map to the three tables. Any other type makes
     * TABLES.get throw IndexOutOfBoundsException.
     */
    private static final List<Class<? extends TextModel>> TABLES = new ArrayList<>();

    static {
        TABLES.add(mingyanmodel.class);
        TABLES.add(gushimodel.class);
        TABLES.add(wenanmodel.class);
    }

    /** Page page of the type, count rows a page. */
    public static List<DetailModel> query(int type, int page, int count) {
        // Pages start at 0 and rows are in id order. For example, page 2 with count 20 skips 40
        // rows and returns rows 41 to 60.
        return toDetail(LitePal.order("id").limit(count).offset(page * count).find(table(type)));
    }

    /** The collected rows of the type, 30 a page. */
    public static List<DetailModel> queryCollected(int type, int page) {
        // Only rows whose collect is 1 are returned, at a fixed 30 per page, in id order.
        return toDetail(LitePal.where("collect = ?", "1").order("id").limit(30).offset(page * 30).find(table(type)));
    }

    private static List<DetailModel> toDetail(List<? extends TextModel> rows) {
        List<DetailModel> list = new ArrayList<>();
        for (TextModel row : rows) {
            list.add(new DetailModel(row.id, row.name, row.content, row.collect));
        }
        return list;
    }

    private static Class<? extends TextModel> table(int type) {
        Class<? extends TextModel> cls = TABLES.get(type);
        // Probing one row is enough to tell whether the table was ever filled. A table with rows
        // is never refilled.
        if (LitePal.limit(1).find(cls).isEmpty()) {
            fill(cls);
        }
        return cls;
    }

    private static void fill(Class<? extends TextModel> cls) {
        Context context = App.getContext();
        File file = context.getDatabasePath(ASSET);
        try {
            // The asset is copied only when no file exists, and later fills of other tables reuse
            // the copy.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(ASSET); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // The asset table has the model's simple class name. Columns are read by position, so
            // the select must keep the order id, content, name, collect.
            try (Cursor c = db.rawQuery("select id, content, name, collect from " + cls.getSimpleName(), null)) {
                while (c.moveToNext()) {
                    // newInstance needs a public no-argument constructor on each model class.
                    TextModel row = cls.newInstance();
                    row.id = c.getLong(0);
                    row.content = c.getString(1);
                    row.name = c.getString(2);
                    row.collect = c.getInt(3);
                    row.save();
                }
            } finally {
                db.close();
            }
        } catch (Exception e) {
            // Any failure is only printed. The query then reads whatever rows the LitePal table
            // holds.
            e.printStackTrace();
        }
    }
}
