package com.velrefen.draletra

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velrefen.assistantstub.AssistantApiStub
import com.velrefen.draletraapistub.RewardCodesStub
import com.velrefen.goodreadsstub.GoodreadsStub
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Starts the program as a user would: the manifest's Application, then its launcher activity
 * (following each activity it starts), with the Parse server and the loopback stand-ins up.
 * After the launch has routed and after each action it prints every window of the app (the
 * activity, its dialogs and popups; class, id name, text, state) and saves a PNG of the screen.
 *
 *   mvn -B -q test -Dtest=ShowApp [-Dactions="tap:id/foo;type:id/bar=hello;back;wait:1000"] [-Dshare="text"]
 *
 * Actions (separated by ';'); a view is the one on screen, in the top window first (a list on screen is
 * swiped down until its row holding the view is made, as a user scrolls):
 *   tap:id/<name>, tap:text/<label>   taps the view: the topmost clickable view under its centre, as a finger (refused under a dialog)
 *   tap:desc/<description>, tap:book/<title>   the view with that content description; a bookshelf book
 *   longtap:id/<name>, longtap:text/<label>   long-presses it
 *   touch:id/<name>[@x[,y]]           a finger down and up at the view's centre, or at those fractions of its width and height
 *   type:id/<name>=<text>             sets an EditText's text
 *   search:id/<name>                  presses the keyboard's search key in that EditText
 *   done:id/<name>                    presses the keyboard's Done key in that EditText
 *   back                              the device's back: closes the top dialog or popup, else the activity's back
 *   wait:<ms>                         lets that much real time pass with the main looper running
 *   grant:exact-alarms                the user's grant in system settings (the alarms permission)
 *   grant:<permission>                a runtime permission granted, e.g. grant:POST_NOTIFICATIONS
 *   pick:image                        answers the last activity started for a result (gallery, camera)
 *                                     with a picked image; pick:<uri> with that uri; pick:cancel cancels
 *   notification:<text>              taps the posted notification, or its action button, with that text
 *   alarm                             fires the next scheduled alarm
 *   clock:+<n>d, clock:+<n>h          moves the wall clock on (days pass); needs -Dfaketime=<libfaketime.so.1> (README)
 *   widget:add, widget:update         places the app widget as a launcher does; sends it APPWIDGET_UPDATE
 *   launch, share:<text>              the user opens the app again (with a text shared to it): the
 *                                     activities close, the process and its data stay
 * -Dshare="text" launches the app with a text shared to it (the share sheet's SEND).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowApp {

    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private val stubs = mutableListOf<() -> Unit>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var forResult: Intent? = null
    private var step = 0

    @After
    fun tearDown() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        services.values.forEach { runCatching { it.destroy() } }
        stubs.forEach { runCatching(it) }
        clockFile?.writeText("+0\n")
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
    }

    @Test
    fun show() {
        clockFile?.writeText("+0\n")
        startBackends()
        // Animation frames follow the looper's clock, which runs with real time, as a device's do.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        println("=== application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch == null) {
            println("=== no launcher activity in the manifest: only the application started")
            return
        }
        var activity: Activity? = launch(launch, System.getProperty("share"))
        printScreen(activity ?: return println("=== the app closed"))
        val actions = System.getProperty("actions").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        for (action in actions) {
            println("=== action: $action")
            if (action == "launch" || action.startsWith("share:")) {
                // The user left the app and opens it again (or shares a text to it): the process lives on.
                controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
                controllers.clear()
                activity = launch(launch, action.substringAfter("share:", "").ifEmpty { null })
            } else {
                perform(activity!!, action)
                activity = settle(activity)
            }
            if (activity == null) {
                println("=== the app closed")
                return
            }
            printScreen(activity)
        }
        screenshot(activity!!, "app.png")
    }

    /** Starts the launcher (with a shared [text]) and lets real time run until it has routed. */
    private fun launch(launch: Intent, text: String?): Activity? {
        val intent = Intent(launch)
        if (text != null) intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        start(intent)
        // The launcher routes after work on the app's own threads.
        waitReal(30_000) { top -> shadowOf(app).peekNextStartedActivity() != null || roots(top).size > 1 ||
            (top as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.isNotEmpty() == true }
        return settle(controllers.last().get())
    }

    /** The Parse server (tools/parse-server.sh) and the stand-ins on the ports the app's settings name. */
    private fun startBackends() {
        val up = runCatching {
            (URL("http://127.0.0.1:1337/parse/health").openConnection() as HttpURLConnection).run { connectTimeout = 2000; responseCode == 200 }
        }.getOrDefault(false)
        if (!up) {
            println("=== starting the Parse server (tools/parse-server.sh start)")
            // Its input is none: node would make the shared stdin non-blocking, and surefire reads its commands from it.
            ProcessBuilder("bash", "tools/parse-server.sh", "start").inheritIO().redirectInput(ProcessBuilder.Redirect.from(java.io.File("/dev/null"))).start().waitFor()
        }
        runCatching { RewardCodesStub().start().also { s -> stubs += { s.stop() } } }.onFailure { println("=== REST stand-in not started on 8092: $it") }
        runCatching { AssistantApiStub().start().also { s -> stubs += { s.stop() } } }.onFailure { println("=== assistant stand-in not started on 8090: $it") }
        runCatching { GoodreadsStub().start().also { s -> stubs += { s.stop() } } }.onFailure { println("=== Goodreads stand-in not started on 8091: $it") }
        // The device has a back camera (no frames arrive from it here), as a phone has.
        val camera = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder()
            .apply { for (format in listOf(0x22, 0x23, 0x21)) for (size in listOf(android.util.Size(640, 480), android.util.Size(320, 240))) addOutputSize(format, size) }.build())
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager::class.java)).addCamera("0", camera)
        // The device's network is up and validated (as a phone online is), so work waiting for a connection runs.
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also { caps ->
            listOf(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET, android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN).forEach { shadowOf(caps).addCapability(it) }
            shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val name = intent.component!!.className
        println("=== start activity: $name")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent)
        controllers.lastOrNull()?.let { runCatching { it.pause().stop() } }
        // NEW_TASK with CLEAR_TASK makes it the root of a new task, as on a device: the activities under it finish.
        val root = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if ((intent.flags and root) == root) {
            controllers.asReversed().forEach { runCatching { it.get().finish(); it.destroy() } }
            controllers.clear()
        }
        controllers += controller
        controller.setup().visible()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** Lets what the last action started happen: real time, started activities and services, finished ones left. */
    private fun settle(from: Activity): Activity? {
        var activity = from
        waitReal(500) { false }
        while (true) {
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                if (next.component == null || next.component!!.packageName != app.packageName) {
                    println("=== started (not followed): $next")
                    forResult = next
                } else {
                    activity = start(next)
                    waitReal(500) { false }
                }
                continue
            }
            val service = shadowOf(app).nextStartedService
            if (service != null) {
                startService(service)
                continue
            }
            val stopped = shadowOf(app).nextStoppedService ?: break
            services.remove(stopped.component?.className)?.let { println("=== service stopped: ${stopped.component?.className}"); it.destroy() }
        }
        // A finished activity below the top is destroyed, as the system does (nothing returns to it, a theme change doesn't recreate it).
        controllers.dropLast(1).filter { it.get().isFinishing }.forEach { runCatching { it.destroy() }; controllers.remove(it) }
        if (!activity.isFinishing && !activity.isDestroyed) return activity
        // A recreated activity (the night mode changed) goes on as its controller's new instance, as on a device.
        controllers.lastOrNull()?.get()?.takeIf { it !== activity && it.javaClass == activity.javaClass && !it.isFinishing && !it.isDestroyed }?.let {
            println("=== activity recreated: ${it.javaClass.name}")
            return it
        }
        // Back (or finish) returns to the activity below, if it is still alive.
        while (controllers.isNotEmpty() && controllers.last().get().let { it.isFinishing || it.isDestroyed }) {
            runCatching { controllers.removeAt(controllers.lastIndex).pause().stop().destroy() }
        }
        val below = controllers.lastOrNull() ?: return null
        println("=== back to activity: ${below.get().javaClass.name}")
        return below.restart().resume().get().also { waitReal(500) { false } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startService(intent: Intent) {
        val name = intent.component?.className ?: return
        val running = services[name]
        if (running != null) {
            running.withIntent(intent).startCommand(0, 1)
        } else {
            println("=== service started: $name")
            services[name] = Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().startCommand(0, 1)
        }
    }

    /** Runs the main looper in small steps while real time passes, for at most [ms] or until [done]. */
    private fun waitReal(ms: Long, done: (Activity) -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val top = controllers.lastOrNull()?.get()
            if (top != null && done(top)) return
            Thread.sleep(50)
        }
    }

    private fun perform(activity: Activity, action: String) {
        val night = androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode()
        val kind = action.substringBefore(':')
        val arg = action.substringAfter(':', "")
        when (kind) {
            "tap", "longtap" -> {
                val view = find(activity, arg) ?: return println("    no view $arg on screen")
                val long = kind == "longtap"
                // A row of a list (an AlertDialog's items) is clicked through its list, as a finger's tap is.
                val row = generateSequence(view) { it.parent as? View }.firstOrNull { (it.parent as? android.widget.AdapterView<*>) != null }
                if (!long && row != null) {
                    val list = row.parent as android.widget.AdapterView<*>
                    val at = list.getPositionForView(row)
                    list.performItemClick(row, at, list.getItemIdAtPosition(at))
                    return shadowOf(Looper.getMainLooper()).idle()
                }
                val target = under(view, long)
                val over = coveredBy(activity, view)
                when {
                    // A finger meets the top window: a dialog over the view (or a modal one anywhere) takes the touch.
                    over != null -> println("    $arg can't be tapped: a ${if (over.javaClass.name.contains("Popup")) "popup" else "dialog"} window is over it")
                    // No clickable view there: the finger's touch goes to the window, as on a device (a time picker's clock face takes it so).
                    target == null && !long && fingerTouch(view) -> println("    touched the window at $arg's centre")
                    target == null -> println("    $arg can't be ${if (long) "long-pressed" else "tapped"}")
                    !target.isEnabled -> println("    $arg is disabled")
                    long -> target.performLongClick()
                    // A finger's view is pressed while its click runs (listeners tell a user's tap by isPressed).
                    else -> { target.isPressed = true; target.performClick(); target.isPressed = false }
                }
            }
            "type" -> {
                // A named field's box (a time picker's hour input) takes the text into the field it holds.
                val view = find(activity, arg.substringBefore('='))?.let { v -> v as? EditText ?: all(v).firstOrNull { it is EditText && it.isShown } }
                if (view is EditText) view.setText(arg.substringAfter('=', "")) else println("    no EditText $arg on screen")
            }
            "search" -> (find(activity, arg) as? EditText)?.onEditorAction(EditorInfo.IME_ACTION_SEARCH) ?: println("    no EditText $arg on screen")
            "done" -> (find(activity, arg) as? EditText)?.onEditorAction(EditorInfo.IME_ACTION_DONE) ?: println("    no EditText $arg on screen")
            "back" -> back(activity)
            "wait" -> waitReal(arg.toLongOrNull() ?: 0L) { false }
            "grant" -> if (arg == "exact-alarms") {
                ShadowAlarmManager.setCanScheduleExactAlarms(true)
                app.sendBroadcast(Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED).setPackage(app.packageName))
            } else {
                val permission = if ('.' in arg) arg else "android.permission.$arg"
                shadowOf(app).grantPermissions(permission)
                // A request on screen (the system's permission dialog) is answered as the user's "Allow".
                shadowOf(activity).lastRequestedPermission?.takeIf { permission in it.requestedPermissions && !activity.isFinishing }?.let { r ->
                    println("    answered the permission request ${r.requestedPermissions.joinToString()}")
                    activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { activity.checkSelfPermission(r.requestedPermissions[it]) })
                }
            }
            "pick" -> pick(activity, arg)
            "notification" -> notification(arg)
            "alarm" -> {
                val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
                val next = alarms.peekNextScheduledAlarm() ?: return println("    no alarm scheduled")
                println("    firing the alarm at ${java.util.Date(next.triggerAtMs)}: ${next.operation?.let { shadowOf(it).savedIntent }}")
                renewReceivers()
                alarms.fireAlarm(next)
            }
            "widget" -> widget(arg)
            "clock" -> clock(arg)
            "touch" -> {
                val view = find(activity, arg.substringBefore('@')) ?: return println("    no view $arg on screen")
                val at = arg.substringAfter('@', "0.5").split(',').map { it.toFloat() }
                val (x, y) = view.width * at[0] to view.height * at.getOrElse(1) { 0.5f }
                for (a in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                    val event = android.view.MotionEvent.obtain(0L, 0L, a, x, y, 0)
                    view.dispatchTouchEvent(event)
                    event.recycle()
                }
            }
            else -> println("    unknown action $action")
        }
        if (androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() != night) {
            // AppCompat recreates the activities in the new night mode; Robolectric's recreate waits for the new window's first
            // frame within the same idle, so frames run at once meanwhile (the pending one first).
            org.robolectric.shadows.ShadowChoreographer.setPaused(false)
            org.robolectric.shadows.ShadowSystemClock.advanceBy(org.robolectric.shadows.ShadowChoreographer.getFrameDelay())
            shadowOf(Looper.getMainLooper()).idle()
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun back(activity: Activity) {
        val top = roots(activity).last()
        if (top === activity.window.decorView) {
            if (activity is androidx.activity.ComponentActivity) activity.onBackPressedDispatcher.onBackPressed()
            else @Suppress("DEPRECATION") activity.onBackPressed()
            return
        }
        // A dialog or popup window on top takes the key, as on a device.
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun pick(activity: Activity, arg: String) {
        val request = forResult ?: return println("    nothing waits for a result")
        forResult = null
        if (arg == "cancel") return shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        val uri = if (arg == "image") {
            val file = File(app.cacheDir, "picked-${System.currentTimeMillis()}.png")
            val bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(70, 110, 170)) }
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // A camera writes its picture to the file the app hands it, as a device's does.
            request.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)?.let { out ->
                app.contentResolver.openOutputStream(out)?.use { o -> file.inputStream().use { it.copyTo(o) } }
            }
            Uri.fromFile(file)
        } else Uri.parse(arg)
        println("    answered $request with $uri")
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** widget:add places the manifest's app widget as a launcher does (its configure activity opens); widget:update sends the provider APPWIDGET_UPDATE. */
    private fun widget(arg: String) {
        val manager = android.appwidget.AppWidgetManager.getInstance(app)
        val receiver = app.packageManager.queryBroadcastReceivers(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName),
            android.content.pm.PackageManager.GET_META_DATA).firstOrNull()?.activityInfo ?: return println("    no app widget in the manifest")
        val provider = android.content.ComponentName(receiver.packageName, receiver.name)
        if (arg == "update") {
            println("    APPWIDGET_UPDATE to ${provider.className}")
            return app.sendBroadcast(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider)))
        }
        val info = android.appwidget.AppWidgetProviderInfo().apply { this.provider = provider }
        app.resources.getXml(receiver.metaData.getInt(android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)).use { xml ->
            while (xml.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) if (xml.eventType == org.xmlpull.v1.XmlPullParser.START_TAG && xml.name == "appwidget-provider") {
                info.initialLayout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
                xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure")?.let { info.configure = android.content.ComponentName(app.packageName, it) }
            }
        }
        shadowOf(manager).addInstalledProvider(info)
        val id = (manager.getAppWidgetIds(provider).maxOrNull() ?: 0) + 1
        shadowOf(manager).bindAppWidgetId(id, provider)
        println("    widget $id placed")
        info.configure?.let { app.startActivity(Intent().setComponent(it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id)) }
    }

    /** libfaketime's offset file (the pom's faketime profile sets it for the test JVM), and the offset written to it. */
    private val clockFile = System.getenv("FAKETIME_TIMESTAMP_FILE")?.let { File(it) }
    private var clockShift = 0L

    /**
     * clock:+4d (or +12h): the machine's wall clock moves on by that much, as days pass for a user; each
     * alarm that falls due on the way fires at its time (the clock stops a minute past it), as the system's do.
     * The user is away meanwhile: the activity on top is stopped, and started again when the time has passed.
     */
    private fun clock(arg: String) {
        val seconds = (arg.trim('+').dropLast(1).toLongOrNull() ?: return println("    clock:$arg is not +<n>d or +<n>h")) *
            if (arg.endsWith('d')) 86_400 else 3_600
        val target = System.currentTimeMillis() + seconds * 1000
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val away = controllers.lastOrNull()?.also { it.pause().stop() }
        while (true) {
            val next = alarms.peekNextScheduledAlarm()?.takeIf { it.triggerAtMs + 60_000 < target } ?: break
            val now = System.currentTimeMillis()
            if (next.triggerAtMs + 60_000 > now && !moveClock((next.triggerAtMs + 60_000 - now) / 1000)) { away?.restart()?.resume(); return }
            println("    firing the alarm at ${java.util.Date(next.triggerAtMs)}: ${next.operation?.let { shadowOf(it).savedIntent }}")
            renewReceivers()
            alarms.fireAlarm(next)
            waitReal(3_000) { false }
        }
        moveClock((target - System.currentTimeMillis()) / 1000)
        away?.restart()?.resume()
    }

    /** Each delivered broadcast gets a new instance of its manifest receiver, as on a device (one made at the start keeps what it read then). */
    private fun renewReceivers() {
        val manifest = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_RECEIVERS).receivers.orEmpty().map { it.name }.toSet()
        for (wrapper in shadowOf(app).registeredReceivers) if (wrapper.broadcastReceiver.javaClass.name in manifest) {
            wrapper.broadcastReceiver = wrapper.broadcastReceiver.javaClass.getDeclaredConstructor().newInstance()
        }
    }

    private fun moveClock(seconds: Long): Boolean {
        val before = System.currentTimeMillis()
        clockShift += seconds
        clockFile?.writeText("+$clockShift\n")
        // libfaketime reads the file again after at most a second.
        val deadline = System.nanoTime() + 3_000_000_000
        while (System.currentTimeMillis() < before + seconds * 1000 - 60_000 && System.nanoTime() < deadline) Thread.sleep(100)
        if (System.currentTimeMillis() < before + seconds * 1000 - 60_000) {
            clockShift -= seconds
            println("    the clock did not move (no libfaketime in this JVM: run with -Dfaketime, README \"Start the program\")")
            return false
        }
        println("    the clock reads ${java.util.Date()}")
        return true
    }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun Notification.line(key: String) = extras.getCharSequence(key)?.toString().orEmpty()

    private fun notification(text: String) {
        for (n in notifications()) {
            n.actions?.firstOrNull { it.title?.toString() == text }?.let { println("    action $text"); it.actionIntent.send(); return }
            if (n.line(Notification.EXTRA_TITLE) == text || n.line(Notification.EXTRA_TEXT) == text) {
                val intent = n.contentIntent ?: return println("    the notification has no tap action")
                intent.send()
                if (n.flags and Notification.FLAG_AUTO_CANCEL != 0) {
                    app.getSystemService(NotificationManager::class.java).activeNotifications
                        .firstOrNull { it.notification === n }?.let { app.getSystemService(NotificationManager::class.java).cancel(it.tag, it.id) }
                }
                return
            }
        }
        println("    no notification $text")
    }

    /**
     * The view named [target] that is on screen, in the top window first; one scrolled to if none is. A view not
     * made or laid out yet is waited for while real time runs, as a user waits for the screen to be drawn (5 s at most).
     */
    private fun find(activity: Activity, target: String): View? {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            val last = System.currentTimeMillis() >= deadline
            findNow(activity, target, last)?.let { return it }
            if (last) return null
            waitReal(100) { false }
        }
    }

    private fun findNow(activity: Activity, target: String, last: Boolean): View? {
        val (kind, name) = target.substringBefore('/') to target.substringAfter('/')
        val id = if (kind == "id") activity.resources.getIdentifier(name, "id", activity.packageName) else 0
        fun matching() = roots(activity).asReversed().flatMap { all(it).asReversed() }.filter { view ->
            view.isShown && when (kind) {
                "id" -> id != 0 && view.id == id
                "text" -> view is TextView && view.text.toString() == name
                "desc" -> view.contentDescription?.toString() == name
                // A book on the bookshelf: the shelf's item view that holds the book of that title.
                "book" -> view is com.velrefen.draletra.bookshelf.presentation.views.ShelfItemView && view.item?.book?.title == name
                else -> false
            }
        }
        var matches = matching()
        // A list's rows below the fold are not made yet: the user swipes the lists on screen down until it shows.
        for (list in roots(activity).asReversed().flatMap { all(it) }.filter { it is androidx.recyclerview.widget.RecyclerView && it.isShown && onScreen(it) }) {
            while (matches.isEmpty() && list.canScrollVertically(1)) {
                list.scrollBy(0, list.height / 2)
                shadowOf(Looper.getMainLooper()).idle()
                matches = matching()
            }
        }
        matches.firstOrNull { reachable(it) }?.let { return it }
        // A finger scrolls first: the view's scroll areas move it until its centre shows.
        for (view in matches) {
            for (rect in listOf(Rect(0, 0, view.width, view.height), Rect(0, view.height / 2 - 1, view.width, view.height / 2 + 1))) {
                view.requestRectangleOnScreen(rect, true)
                shadowOf(Looper.getMainLooper()).idle()
                if (reachable(view)) return view
            }
        }
        if (!last) return null
        matches.firstOrNull { onScreen(it) }?.let { return it }
        if (matches.isNotEmpty()) println("    $target is not on screen (${matches.first().let { "${it.width}x${it.height}" }})")
        return null
    }

    /** What a finger at [view]'s centre meets: the topmost clickable view there, as drawn (children lie on their parent, siblings of higher Z, then later ones, on top). */
    internal fun under(view: View, long: Boolean): View? {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2 to at[1] + view.height / 2
        val rect = Rect()
        fun drawn(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }.flatMap { drawn(it) } else emptyList()
        return drawn(view.rootView).lastOrNull {
            it.isShown && (if (long) it.isLongClickable else it.isClickable) && it.getGlobalVisibleRect(rect) && rect.contains(x, y)
        }
    }

    /** The window of the app above [view]'s that a finger at its centre meets: one that covers that point, or a modal one (it takes touches outside it too). */
    private fun coveredBy(activity: Activity, view: View): View? {
        val windows = roots(activity)
        val (w, h) = activity.window.decorView.width to activity.window.decorView.height
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = origin(view.rootView, w, h)
        val (x, y) = origin.x + at[0] + view.width / 2 to origin.y + at[1] + view.height / 2
        val below = windows.indexOf(view.rootView).takeIf { it >= 0 } ?: return null
        return windows.drop(below + 1).lastOrNull { root ->
            val flags = (root.layoutParams as WindowManager.LayoutParams).flags
            val o = origin(root, w, h)
            root.isShown && flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 && (Rect(o.x, o.y, o.x + root.width, o.y + root.height).contains(x, y) ||
                flags and (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0)
        }
    }

    /** A finger down and up at [view]'s centre, through its window; whether a view there took it. */
    private fun fingerTouch(view: View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        return listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).map { action ->
            val event = android.view.MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event).also { event.recycle() }
        }.first()
    }

    private fun onScreen(view: View) = view.getGlobalVisibleRect(Rect())

    /** A finger reaches [view]: its centre lies in what shows of it. */
    private fun reachable(view: View): Boolean {
        val rect = Rect()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return view.getGlobalVisibleRect(rect) && rect.contains(at[0] + view.width / 2, at[1] + view.height / 2)
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The activity's window and the dialogs and popups over it (its token or its windows' tokens), bottom first. */
    private fun roots(activity: Activity): List<View> {
        val views = runCatching {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val field = global.getDeclaredField("mViews").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (field.get(instance) as List<View>).toList()
        }.getOrDefault(emptyList())
        val decor = activity.window.decorView
        val tokens = mutableSetOf((decor.layoutParams as? WindowManager.LayoutParams)?.token, decor.windowToken).filterNotNull().toMutableSet()
        val roots = mutableListOf(decor)
        for (view in views) {
            if (view === decor || !view.isAttachedToWindow) continue
            if ((view.layoutParams as? WindowManager.LayoutParams)?.token in tokens) {
                roots += view
                view.windowToken?.let { tokens += it }
            }
        }
        return roots
    }

    private var toasts = 0

    private fun printScreen(activity: Activity) {
        val night = activity.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES
        println("=== screen: ${activity.javaClass.name}${if (night) " (dark theme)" else ""}")
        for ((i, root) in roots(activity).withIndex()) {
            if (i > 0) println("--- window: ${if (root.javaClass.name.contains("Popup")) "popup" else "dialog"}")
            walk(root, 0)
        }
        val widgets = android.appwidget.AppWidgetManager.getInstance(app)
        for (id in widgets.installedProviders.flatMap { widgets.getAppWidgetIds(it.provider).toList() }.distinct()) {
            println("--- app widget $id")
            shadowOf(widgets).getViewFor(id)?.let { walk(it, 1) }
        }
        for (n in notifications()) {
            val actions = n.actions?.joinToString { it.title } ?: ""
            println("=== notification: \"${n.line(Notification.EXTRA_TITLE)}\" \"${n.line(Notification.EXTRA_TEXT)}\"" +
                if (actions.isNotEmpty()) " actions: $actions" else "")
        }
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
            println("=== toast: \"${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}\"")
        }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        if (alarms.isNotEmpty()) println("=== alarms scheduled: ${alarms.size}, next at ${java.util.Date(alarms.minOf { it.triggerAtMs })}")
        screenshot(activity, "app-${step++}.png")
    }

    private fun walk(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { "id/" + view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val desc = view.contentDescription?.takeIf { it.isNotEmpty() }?.let { " [$it]" } ?: ""
        val state = listOfNotNull(
            "disabled".takeIf { !view.isEnabled },
            "checked".takeIf { view is Checkable && view.isChecked },
            "selected".takeIf { view.isSelected },
            ((view as? android.widget.RatingBar)?.rating ?: (view as? com.willy.ratingbar.BaseRatingBar)?.rating)?.let { "rating $it" },
        ).joinToString(prefix = " (", postfix = ")").takeIf { it != " ()" } ?: ""
        val off = depth > 0 && view.width > 0 && view.height > 0 && !onScreen(view)
        val size = if (System.getProperty("bounds") != null) IntArray(2).also { view.getLocationOnScreen(it) }.let { " @${it[0]},${it[1]} ${view.width}x${view.height}" }
            else if (view.width == 0 || view.height == 0) " (no size)" else ""
        println("${"  ".repeat(depth)}${view.javaClass.simpleName} $id$text$desc$state$size${if (off) " (off screen)" else ""}")
        if (!off && view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
    }

    /** Where the window manager places window [root] on a [w]x[h] screen: a popup where it is put, a dialog centred (or at the bottom). */
    private fun origin(root: View, w: Int, h: Int): android.graphics.Point {
        val lp = root.layoutParams as? WindowManager.LayoutParams ?: return android.graphics.Point()
        if (lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) return android.graphics.Point()
        if (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP && root.javaClass.name.contains("Popup")) return android.graphics.Point(lp.x, lp.y)
        val y = if (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) h - root.height else (h - root.height) / 2
        return android.graphics.Point((w - root.width) / 2, y)
    }

    private fun screenshot(activity: Activity, name: String) {
        val decor = activity.window.decorView
        val w = decor.width.takeIf { it > 0 } ?: 720
        val h = decor.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots(activity)) {
            canvas.save()
            if (root !== decor) {
                // A dialog window dims what is below.
                if ((root.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0 && !root.javaClass.name.contains("Popup")) canvas.drawColor(0x80000000.toInt())
                origin(root, w, h).let { canvas.translate(it.x.toFloat(), it.y.toFloat()) }
            }
            root.draw(canvas)
            canvas.restore()
        }
        val dir = File(System.getProperty("app.screenshotDir") ?: "target/screenshots").apply { mkdirs() }
        val file = File(dir, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (name == "app.png") println("=== screenshot: ${file.absolutePath} (${w}x$h; each step's in app-<n>.png)")
    }
}
