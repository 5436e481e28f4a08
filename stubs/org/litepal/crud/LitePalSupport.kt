// Stand-in for LitePal's entity base class (org.litepal.crud.LitePalSupport): save and delete one row.
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    /** Row id once saved or loaded; used when the entity has no id field of its own. */
    internal var baseObjId: Long = 0

    /** Inserts the entity, or updates its row when it already has an id. */
    fun save(): Boolean {
        val table = LitePal.tableOf(javaClass)
        val db = LitePal.db(javaClass)
        val values = LitePal.valuesOf(this)
        val id = rowId()
        if (id > 0) {
            if (db.update(table, values, "id = ?", arrayOf(id.toString())) > 0) return true
            values.put("id", id)
        }
        val newId = db.insert(table, null, values)
        if (newId == -1L) return false
        LitePal.setId(this, newId)
        return true
    }

    fun delete(): Int {
        val id = rowId()
        if (id <= 0) return 0
        baseObjId = 0
        return LitePal.db(javaClass).delete(LitePal.tableOf(javaClass), "id = ?", arrayOf(id.toString()))
    }

    private fun rowId(): Long {
        val own = LitePal.idFieldOf(javaClass)?.get(this) as? Number
        return own?.toLong()?.takeIf { it > 0 } ?: baseObjId
    }
}
