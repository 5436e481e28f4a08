// Stand-in for Anko commons (org.jetbrains.anko): startActivity, find and toast on Context/Activity.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
