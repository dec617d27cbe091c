package app.dispatch4

import android.app.ApplicationExitInfo
import android.media.AudioDescriptor
import android.media.AudioProfile
import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import android.view.View
import android.view.WindowManager
import androidx.arch.core.util.Function
import androidx.camera.core.ImageCapture
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioOutput
import androidx.media3.exoplayer.audio.AudioOutputProvider
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import collections.CollectionUtils
import com.applovin.impl.f5
import com.applovin.impl.h3_2
import com.applovin.impl.p3
import com.applovin.impl.r3_2
import com.google.android.gms.tasks.OnFailureListener
import io.realm.RealmObjectSchema
import java.util.UUID

/**
 * mode selects the behaviour of invoke and apply_2. The other callbacks ignore it.
 */
class TaskDispatcher(val mode: Int) : ListenerSet.Event<Any>, Function<Any?, Any?>, OnFailureListener, RealmObjectSchema.Function, OnApplyWindowInsetsListener, p3.b {
    /**
     * The event time is dropped. This always builds mode 1.
     */
    constructor(time: AnalyticsListener.EventTime) : this(1)

    /**
     * Only mode is kept, and time and value are discarded.
     */
    constructor(time: AnalyticsListener.EventTime, value: Any?, mode: Int) : this(mode)

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsets: Insets = insets.a.g(8)
        // This sets bottom padding alone and zeroes the other three sides, overriding any padding
        // from layout.
        view.setPadding(0, 0, 0, windowInsets.d_2)
        return insets
    }

    override fun a(value: Any?): Any? {
        return r3_2.c(value as Long?)
    }

    override fun invoke(it: Any) {
        when (mode) {
            // Modes 0 to 2 only cast, and a listener of another type throws ClassCastException.
            0, 1, 2 -> it as AnalyticsListener
            14 -> (it as AudioOutput.Listener).e()
            15 -> (it as AudioOutput.Listener).d()
            16 -> (it as AudioOutput.Listener).a()
            17 -> (it as AudioOutput.Listener).b()
            else -> (it as AudioOutputProvider.Listener).a()
        }
    }

    override fun apply_2(input: Any?): Any? {
        when (mode) {
            // A null list gives null rather than an empty list.
            5 -> {
                val workInfoList = input as List<*>?
                val workSpec = WorkSpec.x
                if (workInfoList != null) {
                    val list = workInfoList as Iterable<*>
                    // Presizes the result, using 10 when the input's size is unknown.
                    val arrayList = ArrayList<WorkInfo>(CollectionUtils.collectionSizeOrDefault(list, 10))
                    for (workSpecWorkInfo in list as Iterable<WorkSpec.WorkInfoPojo>) {
                        arrayList.add(
                            WorkInfo(
                                UUID.fromString(workSpecWorkInfo.a),
                                workSpecWorkInfo.b,
                                HashSet(workSpecWorkInfo.p),
                                workSpecWorkInfo.c,
                                if (workSpecWorkInfo.q.isEmpty()) Data.c else workSpecWorkInfo.q.get(0) as Data,
                                workSpecWorkInfo.h,
                                workSpecWorkInfo.m,
                                workSpecWorkInfo.g,
                                workSpecWorkInfo.d,
                                if (workSpecWorkInfo.e != 0L) WorkInfo.PeriodicityInfo(workSpecWorkInfo.e, workSpecWorkInfo.f) else null,
                                // Only enqueued work gets a next run time
                                if (workSpecWorkInfo.b == WorkInfo.State.ENQUEUED) WorkSpec.Companion.a(workSpecWorkInfo.b == WorkInfo.State.ENQUEUED && workSpecWorkInfo.h > 0, workSpecWorkInfo.h, workSpecWorkInfo.i, workSpecWorkInfo.j, workSpecWorkInfo.k, workSpecWorkInfo.l, workSpecWorkInfo.e != 0L, workSpecWorkInfo.d, workSpecWorkInfo.f, workSpecWorkInfo.e, workSpecWorkInfo.n) else Long.MAX_VALUE,
                                workSpecWorkInfo.o
                            )
                        )
                    }
                    return arrayList
                }
                return null
            }
            // Mode 12 always returns null.
            12 -> {
                val list12 = input as List<*>?
                val defaults = ImageCapture.F
                return null
            }
            23 -> return h3_2.h(input as f5?)
            25 -> return com.applovin.impl.sdk.ad.b.G(input as f5?)
            26 -> return com.applovin.impl.sdk.ad.b.L(input as f5?)
            27 -> return com.applovin.impl.sdk.ad.b.A(input as f5?)
            28 -> return com.applovin.impl.sdk.ad.b.O(input as f5?)
        }
        // Modes other than 5, 12, 23 and 25 to 28 fall through to b.u.
        return com.applovin.impl.sdk.ad.b.u(input as f5?)
    }

    override fun onFailure(it: Exception) {
        // The failure is only printed, and the caller is not notified.
        it.printStackTrace()
    }

    companion object {
        @JvmStatic
        public final fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
            params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
        }

        @JvmStatic
        public final fun noLogSessionId(): LogSessionId {
            return LogSessionId.LOG_SESSION_ID_NONE
        }

        /**
         * An argument of another type throws ClassCastException. The same applies to the casts
         * below.
         */
        @JvmStatic
        public final fun asApplicationExitInfo(value: Any): ApplicationExitInfo {
            return value as ApplicationExitInfo
        }

        @JvmStatic
        public final fun asAudioDescriptor(value: Any): AudioDescriptor {
            return value as AudioDescriptor
        }

        @JvmStatic
        public final fun asAudioProfile(value: Any): AudioProfile {
            return value as AudioProfile
        }

        @JvmStatic
        public final fun asMediaMetricsManager(value: Any): MediaMetricsManager {
            return value as MediaMetricsManager
        }
    }
}
