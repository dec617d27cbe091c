/*
 * Packs an Int and three untyped values that each callback reads as different types. As a Realm
 * transaction it credits size diamonds once per operation id. As a Consumer it forwards a load
 * event to a MediaSourceEventListener with the dispatcher's window index and period id. As a
 * ListenerSet event it reports a position discontinuity. A field of the wrong type makes the
 * running method throw ClassCastException.
 */
package app.dispatch4

import androidx.media3.common.Player
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.velrefen.draletra.models.store.DiamondDebitModel
import com.velrefen.draletra.models.store.StorePrefsModel
import io.realm.Realm
import kotlin.jvm.internal.Ref

class MultiEventTask(val size: Int, val first: Any?, val second: Any?, val third: Any?) : Realm.Transaction, ListenerSet.Event<Any>, Consumer<Any> {
    constructor(
        first: MediaSourceEventListener.EventDispatcher,
        second: LoadEventInfo,
        third: MediaLoadData,
        size: Int,
    ) : this(size, first, second, third)

    /**
     * Booking is keyed by the id in first. With size 50 and no record, diamonds go from 10 to 60
     * and a record with amount -50 is stored. A rerun with 50 changes nothing, while a rerun with
     * 30 throws because -50 differs from -30.
     */
    override fun execute(it: Realm) {
        val data = first as String
        val booked = second as Ref.BooleanRef
        val customDebitExecuted = third as Ref.BooleanRef
        val query = it.where(DiamondDebitModel::class.java)
        query.f("operationId", data)
        val debitRealmObject = query.h() as DiamondDebitModel?
        if (debitRealmObject != null) {
            // The receipt was already booked; it must match this credit
            if (debitRealmObject.amount != (-size) || debitRealmObject.context != "onboarding-gift") {
                throw IllegalStateException("Conflicting diamond credit receipt")
            }
        } else {
            val prefs = it.where(StorePrefsModel::class.java).h() as StorePrefsModel?
                ?: it.L(StorePrefsModel()) as StorePrefsModel
            val newDiamonds: Int = prefs.diamonds ?: 0
            // addExact throws ArithmeticException on Int overflow instead of wrapping around.
            prefs.diamonds = Math.addExact(newDiamonds, size)
            it.J(DiamondDebitModel(data, -size, "onboarding-gift"))
            // Both flags are written only on the crediting path, and when the record already
            // exists they keep the caller's values.
            booked.element = prefs.wasDataCombined
            customDebitExecuted.element = true
        }
    }

    override fun accept(it: Any) {
        val dispatcher = first as MediaSourceEventListener.EventDispatcher
        val loadEventInfo = second as LoadEventInfo
        val mediaLoadData = third as MediaLoadData
        (it as MediaSourceEventListener).G(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData, size)
    }

    override fun invoke(it: Any) {
        // size fills the reason slot of onPositionDiscontinuity, after the two positions taken
        // from second and third.
        val source = first as AnalyticsListener.EventTime
        val playedTime = second as Player.PositionInfo
        val completedTime = third as Player.PositionInfo
        (it as AnalyticsListener).onPositionDiscontinuity(source, playedTime, completedTime, size)
    }
}
