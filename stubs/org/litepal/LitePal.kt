// Stand-in for LitePal's entry object (org.litepal.LitePal): entities kept in SQLite, one table per class.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Locale

object LitePal {
    private lateinit var context: Context
    private var database: SQLiteDatabase? = null
    private val tablesReady = HashSet<Class<*>>()

    /** Binds to this context's database path; a later call (a new Application) starts afresh. */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
        database?.close()
        database = null
        tablesReady.clear()
    }

    @JvmStatic
    fun where(vararg conditions: String): FluentQuery = FluentQuery().also { it.conditions = conditions }

    @JvmStatic
    fun order(column: String): FluentQuery = FluentQuery().order(column)

    @JvmStatic
    fun limit(value: Int): FluentQuery = FluentQuery().limit(value)

    /** All rows of the class, or only the rows with the given ids. */
    @JvmStatic
    fun <T> findAll(modelClass: Class<T>, vararg ids: Long): MutableList<T> {
        if (ids.isEmpty()) return FluentQuery().find(modelClass)
        val marks = ids.joinToString(",") { "?" }
        return FluentQuery().also { q -> q.conditions = arrayOf("id in ($marks)") + ids.map { it.toString() } }
            .find(modelClass)
    }

    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int =
        db(modelClass).delete(tableOf(modelClass), conditions.firstOrNull(), conditions.drop(1).toTypedArray())

    @JvmStatic
    fun update(modelClass: Class<*>, values: ContentValues, id: Long): Int =
        db(modelClass).update(tableOf(modelClass), values, "id = ?", arrayOf(id.toString()))

    @PublishedApi
    @Suppress("UNCHECKED_CAST")
    internal fun <T> findOne(modelClass: Class<T>, id: Long): T =
        where("id = ?", id.toString()).find(modelClass).firstOrNull() as T

    /** The open database, with the table of modelClass created or widened to its fields. */
    @Synchronized
    internal fun db(modelClass: Class<*>): SQLiteDatabase {
        // The database name is fixed to litepal.db in this stub, whereas LitePal takes the
        // database name and version from the litepal.xml file in assets.
        val db = database ?: context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
        database = db
        // Missing columns are added the first time each class is used in this process, with no
        // version check; LitePal alters its tables only when the version in litepal.xml is raised.
        if (tablesReady.add(modelClass)) {
            val table = tableOf(modelClass)
            db.execSQL("CREATE TABLE IF NOT EXISTS $table (id INTEGER PRIMARY KEY AUTOINCREMENT)")
            val present = HashSet<String>()
            db.rawQuery("PRAGMA table_info($table)", null).use {
                while (it.moveToNext()) present.add(it.getString(1).lowercase(Locale.ROOT))
            }
            for (f in columnsOf(modelClass)) {
                if (f.name.lowercase(Locale.ROOT) !in present) {
                    db.execSQL("ALTER TABLE $table ADD COLUMN ${f.name} ${sqlType(f.type)}")
                }
            }
        }
        return db
    }

    internal fun tableOf(modelClass: Class<*>) = modelClass.simpleName.lowercase(Locale.ROOT)

    /** Fields stored as columns: non-static fields of supported types, the id field excluded. */
    internal fun columnsOf(modelClass: Class<*>): List<Field> =
        allFields(modelClass).filter { it.name != "id" && sqlType(it.type) != null }

    internal fun idFieldOf(modelClass: Class<*>): Field? =
        allFields(modelClass).firstOrNull { it.name == "id" && sqlType(it.type) == "INTEGER" }

    private fun allFields(modelClass: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var c: Class<*>? = modelClass
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            for (f in c.declaredFields) {
                if (!Modifier.isStatic(f.modifiers) && !f.isSynthetic) {
                    f.isAccessible = true
                    fields.add(f)
                }
            }
            c = c.superclass
        }
        return fields
    }

    /**
     * Only these field types get a column in this stub; LitePal also stores fields of other types
     * such as java.util.Date and char.
     */
    private fun sqlType(type: Class<*>): String? = when (type) {
        String::class.java -> "TEXT"
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType,
        Long::class.javaObjectType, Short::class.javaPrimitiveType, Short::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        Float::class.javaPrimitiveType, Float::class.javaObjectType,
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> "REAL"
        else -> null
    }

    internal fun setId(entity: Any, id: Long) {
        (entity as? LitePalSupport)?.baseObjId = id
        val f = idFieldOf(entity.javaClass) ?: return
        when (f.type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> f.set(entity, id.toInt())
            Short::class.javaPrimitiveType, Short::class.javaObjectType -> f.set(entity, id.toInt().toShort())
            else -> f.set(entity, id)
        }
    }

    internal fun valuesOf(entity: Any): ContentValues {
        val values = ContentValues()
        for (f in columnsOf(entity.javaClass)) {
            when (val v = f.get(entity)) {
                null -> values.putNull(f.name)
                is String -> values.put(f.name, v)
                is Int -> values.put(f.name, v)
                is Long -> values.put(f.name, v)
                is Short -> values.put(f.name, v)
                is Boolean -> values.put(f.name, if (v) 1 else 0)
                is Float -> values.put(f.name, v)
                is Double -> values.put(f.name, v)
            }
        }
        return values
    }

    internal fun <T> rows(modelClass: Class<T>, sql: String, args: Array<out String>): MutableList<T> {
        val list = ArrayList<T>()
        val columns = columnsOf(modelClass)
        val constructor = modelClass.getDeclaredConstructor().apply { isAccessible = true }
        db(modelClass).rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                val entity = constructor.newInstance()
                for (f in columns) {
                    val i = cursor.getColumnIndex(f.name)
                    if (i >= 0 && !cursor.isNull(i)) f.set(entity, read(cursor, i, f.type))
                }
                setId(entity as Any, cursor.getLong(cursor.getColumnIndexOrThrow("id")))
                list.add(entity)
            }
        }
        return list
    }

    private fun read(cursor: Cursor, i: Int, type: Class<*>): Any = when (type) {
        String::class.java -> cursor.getString(i)
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(i)
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(i)
        Short::class.javaPrimitiveType, Short::class.javaObjectType -> cursor.getShort(i)
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(i) != 0
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(i)
        else -> cursor.getDouble(i)
    }
}
