// Stand-in for LitePal's chained query (org.litepal.FluentQuery): where/order/limit/offset, then find or count.
package org.litepal

class FluentQuery internal constructor() {
    /** First item is the SQL condition with ? marks, the rest are its arguments. */
    internal var conditions: Array<out String> = emptyArray()
    private var orderBy: String? = null
    private var limit = -1
    private var offset = 0

    fun order(column: String): FluentQuery = apply { orderBy = column }

    fun limit(value: Int): FluentQuery = apply { limit = value }

    fun offset(value: Int): FluentQuery = apply { offset = value }

    fun <T> find(modelClass: Class<T>): MutableList<T> {
        var sql = "SELECT * FROM ${LitePal.tableOf(modelClass)}${whereClause()}"
        if (orderBy != null) sql += " ORDER BY $orderBy"
        if (limit >= 0 || offset > 0) sql += " LIMIT $limit OFFSET $offset"
        return LitePal.rows(modelClass, sql, args())
    }

    fun count(modelClass: Class<*>): Int =
        LitePal.db(modelClass).rawQuery("SELECT COUNT(*) FROM ${LitePal.tableOf(modelClass)}${whereClause()}", args())
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }

    private fun whereClause() = if (conditions.isEmpty()) "" else " WHERE ${conditions[0]}"

    private fun args() = conditions.drop(1).toTypedArray()
}
