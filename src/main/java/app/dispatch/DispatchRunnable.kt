package app.dispatch

import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.Format
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.j_2
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.recyclerview.widget.GridLayoutManager
import com.applovin.impl.a5_2
import com.applovin.impl.b5_2
import com.applovin.impl.c2_2
import com.applovin.impl.c4
import com.applovin.impl.d2_2
import com.applovin.impl.e1_2
import com.applovin.impl.h7_2
import com.applovin.impl.i8
import com.applovin.impl.l8_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n5
import com.applovin.impl.q2_2
import com.applovin.impl.q4_2
import com.applovin.impl.z2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.common.collect.ImmutableList
import com.velrefen.draletra.databinding.FragmentYearlyWrapUpBinding
import com.velrefen.draletra.events.RefreshBookRatings
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.ratings.dialog.EditBookRatingsDialog
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.ratings.models.BookRatingsUserEvents
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.YearlyWrapUpSharableViewRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData
import app.actions.ActionRunnable
import app.network.call.DelegatingCall
import app.network.callback.DelegatingCallback
import app.ui.callbacks2.ActionCallback
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.Executor

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the captured [target], [first] and [second] values.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val first: Any?, val second: Any?) : Runnable {

    /**
     * The share helper is not kept; this runs kind 4, which uses ShareHelper's static methods
     * instead.
     */
    constructor(receiver: NestedScrollView, shareHelper: ShareHelper, activity: FragmentActivity, onBitmapReady: Function1<*, *>) : this(4, receiver, activity, onBitmapReady)

    override fun run() {
        when (kind) {
            // The list is built only when this runs, so period ids added to the builder after
            // posting are still included.
            0 -> { target as j_2; first as ImmutableList.Builder<MediaSource.MediaPeriodId>; second as MediaSource.MediaPeriodId; target.c.z(first.build(), second) }
            // Kinds 1 to 3 unpack the same pair: the Int and the nullable period id are passed
            // through unchanged alongside the event payload.
            1 -> { target as EventHost; (first as Pair<Int, MediaSource.MediaPeriodId?>).let { target.owner.h.P(it.first, it.second, second as Exception) } }
            2 -> { target as EventHost; (first as Pair<Int, MediaSource.MediaPeriodId?>).let { target.owner.h.a0(it.first, it.second, second as MediaLoadData) } }
            3 -> { target as EventHost; (first as Pair<Int, MediaSource.MediaPeriodId?>).let { target.owner.h.I(it.first, it.second, second as KeyRequestInfo) } }
            // The scroll view's single child is captured at its full width and height, not just
            // the visible viewport. The scroll view must therefore already have a laid-out child.
            4 -> { target as NestedScrollView; first as FragmentActivity; val height = target.getChildAt(0).getHeight(); (second as (Any?) -> Unit).invoke(ShareHelper.prepareForSharing(first, ShareHelper.captureView(target, true, target.getChildAt(0).getWidth(), height))) }
            // endViewTransition releases the view held by a pending transition so the container
            // can finally detach it.
            5 -> { target as ViewGroup; first as View; second as androidx.fragment.app.d; target.endViewTransition(first); second.c.a.c(second) }
            6 -> { target as SpecialEffectsController.Operation; first as SpecialEffectsController.Operation; second as androidx.fragment.app.k_2; FragmentTransition.a(target.c, first.c, second.o, second.n) }
            // Only Delete and Edit reach the view model and close the dialog. Any other event
            // leaves the dialog open, but the refresh is always posted.
            7 -> { target as BookRatingsUserEvents; first as BookRatingsFragment; second as EditBookRatingsDialog; run { if (target is BookRatingsUserEvents.Delete) { first.viewModel.handleEvent(BookRatingsUserEvents.Delete(target.rating)); second.dismiss() } else if (target is BookRatingsUserEvents.Edit) { first.viewModel.handleEvent(BookRatingsUserEvents.Edit(target.rating)); second.dismiss() } }; EventBus.getDefault().post(RefreshBookRatings()) }
            // A canceled delegate is reported as a failure even when a response arrived. The
            // caller always receives the wrapping call, never the delegate.
            8 -> { target as DelegatingCallback; first as Callback<Any?>; second as Response<Any?>; run { val call = target.call as DelegatingCall<Any?>; if (call.delegate.isCanceled()) { first.onFailure(call, IOException("Canceled")) } else { first.onResponse(call, second) } } }
            // Failures are forwarded with the wrapping call, so callers see the same call object
            // as on success.
            9 -> { target as DelegatingCallback; first as Callback<Any?>; second as Throwable; first.onFailure(target.call as DelegatingCall<Any?>, second) }
            10 -> { showDialogFragment(target as FragmentManager, first as DialogFragment, second as Ref.IntRef) }
            11 -> {
                run {
                    target as FragmentYearlyWrapUpBinding; first as List<YearlyWrapUpData>; second as YearlyWrapUpFragment
                    val sharableView = target.sharableView
                    // The year and the total come only from the first item, so the list must not
                    // be empty, or this throws.
                    val year = first[0].year
                    val callback = ActionCallback(10, second, target)
                    val sharableBinding = sharableView.binding
                    sharableBinding.yearText.setText(year.toString())
                    sharableBinding.totalText.setText(first[0].total.toString())
                    val recyclerView = sharableBinding.recyclerView
                    // The shared card shows the items in two columns.
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.getContext(), 2)
                    val adapter: BaseRecyclerViewAdapter<YearlyWrapUpData> = YearlyWrapUpSharableViewRVAdapter()
                    recyclerView.adapter = adapter
                    adapter.setItems(first)
                    recyclerView.setHasFixedSize(true)
                    // Lay out the off-screen view at its natural size so it can be captured
                    sharableView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    sharableView.layout(0, 0, sharableView.getMeasuredWidth(), sharableView.getMeasuredHeight())
                    // The capture runs 300 ms later on the main thread, not straight after this
                    // layout pass.
                    Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(22, callback, sharableBinding), 300L)
                }
            }
            12 -> { run { target as AudioRendererEventListener.EventDispatcher; first as Format; second as DecoderReuseEvaluation; val renderer = target.b; Util.a; renderer.a.s.H(first, second) } }
            13 -> {
                target as AudioTrack; first as Handler; second as ListenerSet<*>
                run {
                    try {
                        // flush and release sit in the try, so the finally block still notifies
                        // and counts down if either of them throws.
                        target.flush(); target.release()
                    } finally {
                        // Posting to a handler whose thread has ended would be dropped, so the
                        // notification is only queued while that thread is alive.
                        if (first.getLooper().getThread().isAlive()) { first.post(app.coroutines.DispatchRunnable(second, 13)) }
                        // Shut down the shared release executor once the last pending release is done
                        synchronized(AudioTrackAudioOutput.t_2) {
                            // The counter is changed only while holding the same lock that guards
                            // the executor, so the zero check and the shutdown cannot interleave.
                            AudioTrackAudioOutput.v--
                            if (AudioTrackAudioOutput.v == 0) {
                                val executor = AudioTrackAudioOutput.u
                                executor.shutdown()
                                AudioTrackAudioOutput.u = null
                            }
                        }
                    }
                }
            }
            // From kind 14 on, each kind forwards its three captured values unchanged to a static
            // method. Any kind not listed falls through to the postback helper in the else branch.
            14 -> { com.applovin.impl.adview.a_2.o(target as com.applovin.impl.adview.a_2, first as String, second as String) }
            15 -> { c4.g(target as c4, first as View, second as List<*>) }
            16 -> { c4.a(target as c4, first as String, second as Runnable) }
            17 -> { d2_2.b(target as d2_2, first as c2_2, second as List<*>) }
            18 -> { e1_2.b(target as e1_2, first as com.applovin.impl.sdk.ad.b, second as CustomTabsSession) }
            19 -> { e1_2.a(target as e1_2, first as List<*>, second as CustomTabsSession) }
            20 -> { h7_2.b(target as com.applovin.impl.sdk.k_2, first as String, second as com.applovin.impl.sdk.ad.b) }
            21 -> { i8.d(target as i8, first as com.applovin.impl.sdk.network.e_2, second as AppLovinPostbackListener) }
            22 -> { l8_2.d(target as WebView, first as String, second as q4_2) }
            23 -> { MaxAdViewImpl.l(target as MaxAdViewImpl, first as com.applovin.impl.mediation.ads.a_2.a_3, second as com.applovin.impl.i) }
            24 -> { MaxFullscreenAdImpl.b.a(target as MaxFullscreenAdImpl.b, first as z2, second as MaxAd) }
            25 -> { MaxFullscreenAdImpl.b.b(target as MaxFullscreenAdImpl.b, first as String, second as MaxError) }
            26 -> { n5.e(target as n5, first as b5_2, second as a5_2.a_2) }
            27 -> { q2_2.Q(target as MaxAdReviewListener, first as String, second as MaxAd) }
            28 -> { q4_2.a(target as q4_2, first as Executor, second as q4_2.b) }
            else -> { com.applovin.impl.sdk.network.b.e(target as com.applovin.impl.sdk.network.b, first as com.applovin.impl.sdk.network.d, second as AppLovinPostbackListener) }
        }
    }
}
