// Stand-in for LitePal's Kotlin extensions (org.litepal.extension): reified find/findAll on the LitePal object.
package org.litepal.extension

import org.litepal.LitePal

/** The row with this id, or null when there is none. */
inline fun <reified T> LitePal.find(id: Long): T = LitePal.findOne(T::class.java, id)

inline fun <reified T> LitePal.findAll(vararg ids: Long): MutableList<T> = LitePal.findAll(T::class.java, *ids)
