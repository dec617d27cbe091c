package com.velrefen.draletra

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the program: the manifest's Application, then its launcher activity (following each
 * activity it starts), prints every visible view (class, id name, text) and saves a PNG.
 *
 *   mvn -B -q test -Dtest=ShowApp [-Dactions="tap:id/foo;type:id/bar=hello;back;wait:1000"]
 *
 * Actions: `tap:id/<name>` or `tap:text/<label>` clicks a view, `type:id/<name>=<text>` sets an
 * EditText's text, `back` presses back, `wait:<ms>` runs the main looper that long.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowApp {

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun show() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("=== application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch == null) {
            println("=== no launcher activity in the manifest: only the application started")
            return
        }
        var activity = start(launch)
        printScreen(activity)
        val actions = System.getProperty("actions").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        for (action in actions) {
            println("=== action: $action")
            perform(activity, action)
            activity = followStarted(activity)
            if (activity.isFinishing && controllers.size > 1) {
                // Back (or finish) returns to the activity below.
                controllers.removeAt(controllers.lastIndex).pause().stop().destroy()
                activity = controllers.last().restart().resume().get()
                println("=== back to activity: ${activity.javaClass.name}")
            }
            printScreen(activity)
        }
        screenshot(activity)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val name = intent.component!!.className
        println("=== start activity: $name")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent)
        controllers.lastOrNull()?.pause()?.stop()
        controllers += controller
        controller.setup().visible()
        shadowOf(Looper.getMainLooper()).idle()
        return followStarted(controller.get())
    }

    /** An activity that starts another (splash -> main) hands over to it. */
    private fun followStarted(activity: Activity): Activity {
        val next = shadowOf(activity).nextStartedActivity ?: return activity
        if (next.component == null) {
            println("=== started (not followed): $next")
            return activity
        }
        return start(next)
    }

    private fun perform(activity: Activity, action: String) {
        val kind = action.substringBefore(':')
        val arg = action.substringAfter(':', "")
        when (kind) {
            "tap" -> find(activity, arg)?.performClick() ?: println("    no view $arg")
            "type" -> {
                val view = find(activity, arg.substringBefore('='))
                if (view is EditText) view.setText(arg.substringAfter('=', "")) else println("    no EditText $arg")
            }
            "back" -> if (activity is androidx.activity.ComponentActivity) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                @Suppress("DEPRECATION") activity.onBackPressed()
            }
            "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLongOrNull() ?: 0L))
            else -> println("    unknown action $action")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(activity: Activity, target: String): View? {
        val (kind, name) = target.substringBefore('/') to target.substringAfter('/')
        val views = roots(activity).flatMap { all(it) }
        return when (kind) {
            "id" -> {
                val id = activity.resources.getIdentifier(name, "id", activity.packageName)
                views.lastOrNull { it.id == id && id != 0 && it.isShown }
            }
            "text" -> views.lastOrNull { it is TextView && it.text.toString() == name && it.isShown }
            else -> null
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The activity's window and any dialog windows over it (same activity token), bottom first. */
    private fun roots(activity: Activity): List<View> {
        val views = runCatching {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val field = global.getDeclaredField("mViews").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (field.get(instance) as List<View>).toList()
        }.getOrDefault(emptyList())
        val decor = activity.window.decorView
        val token = (decor.layoutParams as? WindowManager.LayoutParams)?.token
        return listOf(decor) + views.filter { it !== decor && token != null && (it.layoutParams as? WindowManager.LayoutParams)?.token == token }
    }

    private fun printScreen(activity: Activity) {
        println("=== screen: ${activity.javaClass.name}")
        for (root in roots(activity)) walk(root, 0)
    }

    private fun walk(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { "id/" + view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("${"  ".repeat(depth)}${view.javaClass.simpleName} $id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
    }

    private fun screenshot(activity: Activity) {
        val decor = activity.window.decorView
        val w = decor.width.takeIf { it > 0 } ?: 720
        val h = decor.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots(activity)) {
            canvas.save()
            if (root !== decor) {
                // A dialog window: dim what is below and centre it, as the window manager would.
                canvas.drawColor(0x80000000.toInt())
                canvas.translate((w - root.width) / 2f, (h - root.height) / 2f)
            }
            root.draw(canvas)
            canvas.restore()
        }
        val dir = File(System.getProperty("app.screenshotDir") ?: "target/screenshots").apply { mkdirs() }
        val file = File(dir, "app.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${file.absolutePath} (${w}x$h)")
    }
}
