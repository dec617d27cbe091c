package app.coroutines

import actions.PendingActionHolder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.camera.camera2.pipe.internal.CameraBackendsImpl
import androidx.camera.core.Preview
import androidx.compose.material.ripple.RippleHostView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.BackgroundThreadStateHandler
import androidx.media3.common.util.HandlerWrapper
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.work.CoroutineWorker
import camera.PendingImageAnalyzer
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Utils
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.common.base.Preconditions
import com.velrefen.draletra.databinding.FragmentPhotoBooksBinding
import com.velrefen.draletra.hostActivity
import com.velrefen.draletra.ui.addBook.multiple.AddedBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.ScanISBNFragment
import dispatch.DiscoveryHideAction
import futures.CancelledValue
import handlers.HandlerStateTask
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking

/**
 * Runnable that performs one of several deferred actions on [target], selected by [kind].
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

  /**
   * The player argument is not kept; the message becomes the target and is handled as kind 3.
   */
  constructor(player: androidx.media3.exoplayer.i, message: PlayerMessage) : this(message, 3)

  override fun run() {
    // Each kind casts target to its own type, so a mismatched pair throws ClassCastException.
    when (kind) {
      // runBlocking holds the running thread until the block finishes.
      0 -> runBlocking {
        (target as CameraBackendsImpl).leaseFuture()?.close()
      }
      1 -> RippleHostView.a(target as RippleHostView)
      2 -> {
        val player = target as androidx.media3.exoplayer.g_2
        val stateHandler: BackgroundThreadStateHandler = player.C
        val context = player.e
        var audioSessionId = AudioManagerCompat.b(context).generateAudioSessionId()
        // A result of -1 becomes 0, so the stored and sent id is never negative.
        if (audioSessionId == -1) {
          audioSessionId = 0
        }
        // Read the value that belongs to the calling thread.
        val looper = Looper.myLooper()
        // A thread on neither looper takes the else branch.
        val current: Any? = if (looper == stateHandler.b.g()) {
          stateHandler.d
        } else {
          Preconditions.q(looper == stateHandler.a.g())
          stateHandler.e
        }
        // Nothing is stored, posted or sent when the id is unchanged.
        if ((current as Int) != audioSessionId) {
          stateHandler.e = audioSessionId
          val update = HandlerStateTask(stateHandler, audioSessionId, 0)
          val backgroundHandler: HandlerWrapper = stateHandler.b
          // Posting is skipped once the background looper's thread has died.
          if (backgroundHandler.g().thread.isAlive) {
            backgroundHandler.j(update)
          }
          player.L(1, 10, audioSessionId)
          player.L(2, 10, audioSessionId)
        }
      }
      3 -> {
        val playerMessage = target as PlayerMessage
        try {
          // The empty block takes and releases the message's monitor, so delivery waits for any
          // thread holding that lock.
          synchronized(playerMessage) {}
          try {
            playerMessage.a.p(playerMessage.c, playerMessage.d)
          } finally {
            // Runs whether delivery returns or throws.
            playerMessage.a(true)
          }
        } catch (e: ExoPlaybackException) {
          Log.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
          // Wrapped unchecked so the failure propagates out of run().
          throw RuntimeException(e)
        }
      }
      4 -> {
        val processOwner = target as ProcessLifecycleOwner
        val registry = processOwner.f
        if (processOwner.b == 0) {
          processOwner.c = true
          registry.f(Lifecycle.Event.ON_PAUSE)
        }
        // ON_STOP needs c, which the branch above can set, so one run may dispatch ON_PAUSE and
        // then ON_STOP.
        if (processOwner.a == 0 && processOwner.c) {
          registry.f(Lifecycle.Event.ON_STOP)
          processOwner.d = true
        }
      }
      5 -> {
        val worker = target as androidx.work.CoroutineWorker
        // The job is cancelled only when the value is a CancelledValue.
        if (worker.b.a is CancelledValue) {
          worker.a.cancel()
        }
      }
      6 -> {
        val collector = target as DefaultAnalyticsCollector
        val eventTime = collector.m0()
        collector.r0(eventTime, 1028, LoadSharablePagesAction(eventTime, 22))
        collector.f.d()
      }
      // Fades to full opacity over 300 ms.
      7 -> (target as TextView).animate().alpha(1f).setDuration(300).start()
      8 -> {
        val holder = target as PendingActionHolder
        val action = holder.pendingAction
        if (action != null) {
          action.run()
          // Cleared only after run() returns; if the action throws it stays pending.
          holder.pendingAction = null
        }
      }
      9 -> ComponentDialog.a(target as ComponentDialog)
      10 -> (target as PendingImageAnalyzer).clearPendingImage()
      11 -> (target as Preview).t()
      12 -> (target as AudioCapabilitiesReceiver).c()
      13 -> {
        @Suppress("UNCHECKED_CAST")
        val listenerSet = target as ListenerSet<Any?>
        // Called from any other thread, no listener is notified.
        if (Thread.currentThread() == listenerSet.b) {
          listenerSet.e(-1, DiscoveryHideAction(15))
        }
      }
      14 -> {
        val audioSink = target as DefaultAudioSink
        if (audioSink.a0 >= 300000L) {
          audioSink.n.a.V0 = true
          audioSink.a0 = 0L
        }
      }
      15 -> (target as AddedBooksFragment).hostActivity().refreshContent()
      16 -> (target as FragmentPhotoBooksBinding).hintView.setVisibility(View.GONE)
      17 -> {
        val fragment = target as ScanISBNFragment
        // The runnable may run after the fragment left the resumed state; the camera is bound only
        // while resumed.
        if (fragment.isResumed) {
          fragment.cameraSource.bindCamera()
        }
      }
      18 -> Utils.b(target as ByteArrayInputStream)
      19 -> (target as LottieTask<*>).d()
      20 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
      21 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
      22 -> MaxFullscreenAdImpl.m(target as MaxFullscreenAdImpl)
      23 -> MaxFullscreenAdImpl.b.c(target as MaxFullscreenAdImpl.b)
      24 -> com.applovin.impl.sdk.b.a(target as com.applovin.impl.sdk.b)
      25 -> com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
      26 -> com.applovin.impl.sdk.l_2.c(target as com.applovin.impl.sdk.l_2)
      27 -> com.applovin.impl.sdk.network.b.d(target as com.applovin.impl.sdk.network.b)
      28 -> MaxNativeAdView.c(target as MaxNativeAdView)
      else -> MaxAdPlacer.c(target as MaxAdPlacer)
    }
  }

  private fun PendingImageAnalyzer.clearPendingImage() {
        synchronized(lock) {
            inFlight = null
            // The slot is emptied before processing, under the lock, so each pending image is
            // processed once.
            pendingImage?.let {
                pendingImage = null
                process(it)
            }
        }
    }


}
