/*
 * One class serves eight library callback interfaces, and the kind value fixed at construction
 * picks the branch taken in three of its methods: component creation, extractor constructor lookup
 * and apply. Each of those switches ends in a catch-all else, so an instance whose kind is not
 * listed there takes that default path. The window insets and encoder methods ignore kind. The
 * instance holds no other state, and the companion adds static casts and platform type lookups.
 */
package app.pro

import android.adservices.adselection.AdSelectionManager
import android.adservices.adselection.AdSelectionOutcome
import android.hardware.camera2.CameraExtensionSession
import android.text.PrecomputedText
import android.view.View
import android.view.WindowInsets
import android.view.autofill.AutofillValue

import androidx.arch.core.util.Function
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.camera.video.internal.muxer.MuxerFactory
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor

import com.google.android.datatransport.Transformer
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.EventType
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.velrefen.draletra.ui.splash.SplashActivity

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor

import kotlin.text.Charsets

class SwitchAdapter(@JvmField val kind: Int) : ComponentFactory<Any?>, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    Transformer<Any?, Any?>, FirebaseAppLifecycleListener, Function<Any?, Any?>, OnApplyWindowInsetsListener, EncoderFactory, MuxerFactory {

    /**
     * The owner argument is dropped; only kind is kept.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    /**
     * Kinds 6 and 7 go to FirebaseSessionsRegistrar, and 24 and 25 to TransportRegistrar. Every
     * other kind ends in TransportRegistrar.a.
     */
    override fun h(container: ag.b): Any? {
        return when (kind) {
            6 -> FirebaseSessionsRegistrar.b(container)
            7 -> FirebaseSessionsRegistrar.a(container)
            24 -> TransportRegistrar.c(container)
            25 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun a(): Constructor<out Extractor>? {
        return when (kind) {
            20 -> {
                val flags =
                    DefaultExtractorsFactory.g
                // Looks up the FLAC library and calls its static isAvailable by reflection. Only a
                // result equal to Boolean.TRUE returns the FlacExtractor constructor taking an
                // int; any other result returns null.
                if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable")
                        .invoke(null)
                ) {
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }

            else -> {
                val flags =
                    DefaultExtractorsFactory.g
                // Every kind other than 20 gets the no-argument MidiExtractor constructor. If that
                // class is absent, Class.forName throws ClassNotFoundException, as declared.
                Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor()
            }
        }

    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            4 -> {
                // Input other than a SessionEvent fails this cast with ClassCastException. The
                // event is encoded to a String by SessionEvents.b.A and returned as bytes in the
                // Charsets.a charset.
                val sessionEvent = input as SessionEvent
                val encoded: String = SessionEvents.b.A(sessionEvent)
                val type = EventType.SESSION_START
                encoded.toByteArray(Charsets.a)
            }

            else -> {
                // Every kind but 4 ignores input and returns ProcessCameraProvider.b.
                ProcessCameraProvider.b
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val flags =
            SplashActivity.flags
        val impl = windowInsets.a
        val insets: Insets =
            impl.g(8)
        val paddingInsets: Insets =
            impl.g(519)
        // Left and right padding are forced to 0, and top comes from the b of the g(519) insets.
        // Bottom takes the larger d_2 of the two, so d_2 values of 40 and 120 give a bottom
        // padding of 120.
        view.setPadding(
            0,
            paddingInsets.b,
            0,
            Math.max(
                insets.d_2,
                paddingInsets.d_2
            )
        )
        // The insets are returned unchanged; setting padding here does not consume them.
        return windowInsets
    }

    @Throws(InvalidConfigException::class)
    override fun createEncoder(
        executor: Executor,
        config: EncoderConfig,
        timeSource: Int
    ): EncoderImpl {
        // No kind check happens here: every instance builds a new EncoderImpl, and an
        // InvalidConfigException from its constructor propagates to the caller.
        return EncoderImpl(executor, config, timeSource)
    }

    companion object {

        /**
         * These casts pass null through and throw ClassCastException for a non-null value of
         * another type.
         */
        @JvmStatic
        fun asAdSelectionManager(value: Any?): AdSelectionManager? = value as AdSelectionManager?

        @JvmStatic
        fun asAdSelectionOutcome(value: Any?): AdSelectionOutcome? = value as AdSelectionOutcome?

        @JvmStatic
        val consumedWindowInsets: WindowInsets
            get() = WindowInsets.CONSUMED

        @JvmStatic
        fun asAutofillValue(value: Any?): AutofillValue? = value as AutofillValue?

        @JvmStatic
        val cameraExtensionSessionClass: Class<*>
            get() = CameraExtensionSession::class.java

        /**
         * Unlike the casts, this never throws; null gives false.
         */
        @JvmStatic
        fun isPrecomputedText(value: Any?): Boolean = value is PrecomputedText

    }
}
