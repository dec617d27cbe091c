/*
 * Gathers several callback interfaces in one class, and the type passed at construction picks the
 * branch that create, onApplyWindowInsets and accept take. get and onFailure ignore type, so every
 * instance behaves the same for them. The companion holds static wrappers, each marked with the
 * minimum API level it needs. Callers must check the device SDK level before they call one.
 */
package app.common.callbacks

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import android.media.MediaParser
import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.view.contentcapture.ContentCaptureSession
import androidx.annotation.RequiresApi
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.load.resource.bitmap.GlideBitmapFactory.GainmapDecoderWorkaroundStateCalculator
import com.bumptech.glide.util.GlideSuppliers
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.vanniktech.rxpermission.Permission
import common.ResourceHolder
import io.reactivex.functions.Consumer
import java.util.concurrent.ScheduledExecutorService
import java.util.stream.IntStream

/**
 * Callback object shared by several callers; [type] selects the behaviour of each callback.
 */
class MultiTypeCallback(
    val type: Int,
) : ComponentFactory<Any>,
    GlideSuppliers.GlideSupplier<Any>,
    OnFailureListener,
    OnApplyWindowInsetsListener,
    Consumer<Any>,
    androidx.media3.common.util.Consumer<Any> {

    constructor(unused: Any?, type: Int) : this(type)

    /**
     * Types 0 to 3 return fixed executors. Any other value, including 15 and 23, passes the
     * container to FirebaseInstallationsRegistrar.a.
     */
    override fun create(container: ComponentContainer): Any = when (type) {
        // The supplier's value is cast, so a value of any other type throws ClassCastException.
        0 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        1 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        2 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        3 -> UiExecutor.INSTANCE
        else -> FirebaseInstallationsRegistrar.a(container)
    }

    /**
     * Ignores type and returns the same call's result for every instance.
     */
    override fun get(): Any = GainmapDecoderWorkaroundStateCalculator.a()

    override fun onFailure(cause: Exception) {
        // Ignores type and passes a fixed message and the cause to Logger.a.b.
        Logger.a.b("Error fetching settings.", cause)
    }

    // 129 = status bars | display cutout
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (type) {
        // HeaderInsetsPaddingTextView: the insets are consumed
        15 -> {
            // The combined mask takes the larger inset on each side. A 24 px status bar and a 32
            // px cutout give a top padding of 32. Left, right and bottom padding are reset to 0.
            v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()).top, 0, 0)
            // CONSUMED stops the insets from reaching child views.
            WindowInsetsCompat.CONSUMED
        }
        // TopBarInsetPaddingLayout: the insets are passed on
        else -> {
            v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()).top, 0, 0)
            // Returning the insets unchanged lets child views apply them too.
            insets
        }
    }

    /**
     * Any type other than 23 treats the result as a ResourceHolder and releases its resource. A
     * result of another class throws ClassCastException.
     */
    override fun accept(result: Any) {
        when (type) {
            23 -> result as Permission
            else -> (result as ResourceHolder).resource.release()
        }
    }

    companion object {
        @JvmStatic
        @RequiresApi(31)
        fun getFontWeightAdjustment(config: Configuration): Int = config.fontWeightAdjustment

        @JvmStatic
        @RequiresApi(30)
        fun getPosition(seekPoint: MediaParser.SeekPoint): Long = seekPoint.position

        @JvmStatic
        @RequiresApi(28)
        fun toImageDecoderSource(o: Any): ImageDecoder.Source = o as ImageDecoder.Source

        @JvmStatic
        @RequiresApi(30)
        fun toSeekPoint(o: Any): MediaParser.SeekPoint = o as MediaParser.SeekPoint

        @JvmStatic
        @RequiresApi(26)
        fun toAutofillId(o: Any): AutofillId = o as AutofillId

        @JvmStatic
        @RequiresApi(26)
        fun toAutofillManager(o: Any): AutofillManager = o as AutofillManager

        @JvmStatic
        @RequiresApi(29)
        fun toContentCaptureSession(o: Any): ContentCaptureSession = o as ContentCaptureSession

        @JvmStatic
        @RequiresApi(26)
        fun getAutofillManagerClass(): Class<*> = AutofillManager::class.java

        /**
         * Surrogate pairs come back as one value, so a single emoji yields one element here.
         */
        @JvmStatic
        @RequiresApi(24)
        fun codePointStream(seq: CharSequence): IntStream = seq.codePoints()

        @JvmStatic
        @RequiresApi(26)
        fun setPreferredColorSpace(opts: BitmapFactory.Options, cs: ColorSpace) {
            // Asks the decoder to produce bitmaps in this color space when it can.
            opts.inPreferredColorSpace = cs
        }

        /**
         * Yields raw UTF-16 units, so a single emoji yields two elements, unlike codePointStream.
         */
        @JvmStatic
        @RequiresApi(24)
        fun charStream(seq: CharSequence): IntStream = seq.chars()

    }

}
