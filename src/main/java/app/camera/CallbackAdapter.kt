/*
 * Implements many single-method callback interfaces in one class. Realm transactions, apply, XML
 * unknown-child handling and transition dispatch branch on the constructor's integer. The others
 * ignore it: the executor consumer shuts the executor down, ring-buffer removals close the image,
 * the config-fetch continuation completes at once, and the two Tink functions convert AES-SIV
 * parameters to and from a key-template serialization. The immutable mode is the only state, so
 * one instance's behaviour differs only by the role it is called in.
 */
package app.camera

import android.hardware.camera2.CaptureRequest

import androidx.arch.core.util.Function
import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageProxy
import androidx.camera.core.internal.utils.RingBuffer
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.media3.common.util.Consumer
import androidx.transition.Transition
import androidx.transition.k_2

import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.daead.AesSivParameters
import com.google.crypto.tink.daead.a_2
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.proto.AesSivKeyFormat
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.velrefen.draletra.helpers.theme.ThemeManager
import com.velrefen.draletra.models.store.StorePrefsModel

import io.realm.Realm

import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.util.concurrent.ExecutorService

import javax.xml.namespace.QName

import app.lambdas3.SwitchLambda

import nl.adaptivity.xmlutil.XmlReader
import nl.adaptivity.xmlutil.serialization.InputKind
import nl.adaptivity.xmlutil.serialization.UnknownChildHandler
import nl.adaptivity.xmlutil.serialization.UnknownXmlFieldException
import nl.adaptivity.xmlutil.serialization.XmlConfig
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor

// Shared callback implementation; mode selects the behaviour where an interface has several uses
class CallbackAdapter constructor(mode: Int) : RingBuffer.OnRemoveCallback<ImageProxy>, k_2, SuccessContinuation<ConfigFetchHandler.FetchResponse, Void>, Function<Any?, Any?>, TextInclusionStrategy, ParametersSerializer.ParametersSerializationFunction<AesSivParameters, ProtoParametersSerialization>, ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>, Realm.Transaction, UnknownChildHandler, Consumer<ExecutorService>, Transformer<Any?, Any?> {
    /**
     * Fixed at construction and read by every mode-dependent method; a value matched by no branch
     * falls to that method's else case.
     */
    val mode: Int = mode

    /**
     * Mode 22 hands ThemeManager.themes to the realm inside the transaction; any other mode hands
     * it a freshly constructed StorePrefsModel.
     */
    override fun f(realm: Realm) {
        when(mode) {
            22 -> realm.M(ThemeManager.themes)
            else -> realm.L(StorePrefsModel())
        }
    }

    /**
     * Serves both Function and Transformer. Mode 11 casts the input to DynamicRange and wraps it
     * in a new DefaultSurfaceProcessor. Every other mode casts it to CrashlyticsReport, encodes it
     * to a string through the transform, and returns the UTF-8 bytes. An input of the wrong type
     * for the mode fails with ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        return when(mode) {
            11 -> DefaultSurfaceProcessor(input as DynamicRange)
            else -> CrashlyticsReportJsonTransform.a.A(input as CrashlyticsReport).toByteArray(Charset.forName("UTF-8"))
        }
    }

    override fun accept(t: ExecutorService) {
        // Standard shutdown: already-submitted tasks still run, new submissions are rejected, and
        // the call does not wait for completion.
        t.shutdown()
    }

    override fun a(
        reader: XmlReader, kind: InputKind, descriptor: XmlDescriptor, name: QName, candidates: Collection<*>
    ) {
        // Only mode 26 reports unknown children; other modes return without throwing. Because &&
        // binds tighter than ||, mode 26 also returns for an attribute whose namespace is in
        // XmlConfig.k, while elements are always reported.
        if (mode != 26 || kind == InputKind.Attribute && (name.namespaceURI in XmlConfig.k))
            return

        // Location is optional; when null, neither the message nor the exception carries a
        // position.
        val positionInfo: XmlReader.LocationInfo? = reader.y2()
        // Reads as the parenthesised descriptor type, the parent tag name, a slash, the unknown
        // QName, then the input kind in parentheses.
        val fieldName = "(" + descriptor.e.a.j() + ") " + descriptor.tagName + "/" + name + " (" + kind + ")"
        throw UnknownXmlFieldException(
            null, "Could not find a field for name " + fieldName + (if (candidates.any()) {
                // Candidates appear only when there are any. Each is rendered by SwitchLambda(7)
                // and joined with the default ", " after a newline-and-indent prefix.
                candidates.joinToString(prefix = "\n  candidates: ", transform = SwitchLambda(7))
            } else "") + (if (positionInfo != null) " at position $positionInfo" else ""), positionInfo
        )
    }

    override fun b(image: ImageProxy) {
        // Called when the ring buffer removes an image, so a removed frame is released rather than
        // left open.
        image.close()
    }

    override fun then(task: ConfigFetchHandler.FetchResponse): Task<Void> {
        // Ignores the fetch response and returns an already-completed task with a null result, so
        // any chained continuation proceeds immediately.
        return Tasks.forResult(null as Void?)
    }

    @Throws(GeneralSecurityException::class)
    override fun c(parameters: AesSivParameters): ProtoParametersSerialization {
        // The template is assembled from the AES-SIV type URL, a serialized AesSivKeyFormat
        // carrying parameters.a, and the output prefix type mapped from the variant.
        val keyTemplateBuilder = KeyTemplate.F()
        keyTemplateBuilder.p("type.googleapis.com/google.crypto.tink.AesSivKey")
        val keyFormatBuilder = AesSivKeyFormat.C()
        keyFormatBuilder.m()
        AesSivKeyFormat.z(keyFormatBuilder.b as AesSivKeyFormat, parameters.a)
        keyTemplateBuilder.q((keyFormatBuilder.j() as AesSivKeyFormat).d())
        // The variant is looked up in a_2.e; a variant with no mapping aborts with
        // GeneralSecurityException before any prefix type is set.
        val variantProto = a_2.e[parameters.b]
        if (variantProto == null)
            throw GeneralSecurityException("Unable to serialize variant: ".plus(parameters.b))
        keyTemplateBuilder.o(variantProto as OutputPrefixType)
        return ProtoParametersSerialization.a(keyTemplateBuilder.j() as KeyTemplate?)
    }

    @Throws(GeneralSecurityException::class)
    override fun e(serialization: ProtoParametersSerialization): Parameters {
        val raw = serialization.b
        // Any other type URL is rejected with IllegalArgumentException before the value bytes are
        // parsed.
        if (raw.D() != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters: " + raw.D())
        }
        // Malformed format bytes are rethrown as GeneralSecurityException, keeping the protobuf
        // error as the cause.
        val format = try {
            AesSivKeyFormat.D(raw.E(), ExtensionRegistryLite.b())
        } catch (x: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesSivParameters failed: ", x)
        }
        // Only format version 0 is accepted; any other version fails here.
        if (format.B() != 0) {
            throw GeneralSecurityException("Only version 0 keys are accepted")
        }
        // The preset Variant.d never reaches the result, because the lookup below either replaces
        // it or throws.
        val INSTANCE = AesSivParameters.Builder()
        INSTANCE.a = null
        INSTANCE.b = AesSivParameters.Variant.d
        INSTANCE.b(format.A())
        val variant = a_2.f[raw.C()]
        if (variant == null)
            throw GeneralSecurityException("Unable to parse OutputPrefixType: " + raw.C().L())
        INSTANCE.b = variant as AesSivParameters.Variant
        return INSTANCE.a()
    }

    /**
     * Forwards one transition event chosen by mode: modes 3, 4 and 5 pass the transition to
     * different listener methods, while 6 and any other mode call no-argument ones. isReverse is
     * not used.
     */
    override fun d(listener: Transition.TransitionListener, transition: Transition, isReverse: Boolean) {
        when(mode) {
            3 -> listener.c(transition)
            4 -> listener.e(transition)
            5 -> listener.k(transition)
            6 -> listener.b()
            else -> listener.f()
        }
    }

    companion object {
        /**
         * Static accessors for two CaptureRequest keys; getMode returns the zero-shutter-lag
         * enable key, not an instance's mode.
         */
        @JvmStatic
        fun getMode(): CaptureRequest.Key<Boolean> {
            return CaptureRequest.CONTROL_ENABLE_ZSL
        }

        @JvmStatic
        fun zoomRatioKey(): CaptureRequest.Key<Float> {
            return CaptureRequest.CONTROL_ZOOM_RATIO
        }
    }
}
