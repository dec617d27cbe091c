package com.velrefen.draletra

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.descendants
import org.junit.Assert.assertTrue

/** The views are shown and each lies lower on the screen than the one before it, as a page is read. */
fun assertReadsDown(vararg views: View) {
    val tops = views.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
    val names = views.map { it.resources.getResourceEntryName(it.id) }
    assertTrue("shown: $names", views.all { it.isShown })
    assertTrue("tops of $names: $tops", tops.zipWithNext().all { (a, b) -> a < b })
}

/** The shown name of a field or value: the worded text view that labels it, placed before it. */
fun nameOf(field: View): TextView {
    val name = (field.rootView as ViewGroup).descendants.filterIsInstance<TextView>()
        .firstOrNull { it.isShown && it.labelFor == field.id && it.text.isNotBlank() }
    assertTrue("a name for ${field.resources.getResourceEntryName(field.id)}", name != null)
    return name!!
}
