@file:Suppress("UNCHECKED_CAST")

package com.velrefen.draletra.helpers

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.readingSessions.SessionFlowEndPopupType
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import endsession.EndSessionPopupLambda
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * Walks the popups shown after a reading session (one per call, in the order of
 * [EndSessionPopupLambda]); each popup calls [handleEndSession] again when the user moves on.
 * The daily goal popup and the reading streak popup are shown at most once a day.
 */
class EndSessionFlowHelper(
    val proHelper: ProHelper,
    val dataStoreManager: DataStoreManager,
    val subscriptionManager: SubscriptionManager,
) {
    lateinit var endSessionFlowModel: EndSessionFlowModel

    /** True when the running session started less than [MIN_SESSION_MILLIS] ago (or has no start). */
    suspend fun isSessionShort(): Boolean {
        val start = dataStoreManager.loadSortOrder() as Long? ?: return true   // READING_SESSION_START_TIME
        return System.currentTimeMillis() - start < MIN_SESSION_MILLIS
    }

    /** The daily goal popup may show when it was not shown yet today. */
    suspend fun canShowEndSessionPopup(): Boolean {
        val shownAt = dataStoreManager.saveBookmark() as Long?                 // DAILY_GOAL_SHOWN_TIME
        return shownAt == null || !isSameDay(shownAt, System.currentTimeMillis())
    }

    /** Shows the next popup of the flow; AD tells the caller to show an interstitial. */
    suspend fun handleEndSession(activity: MainActivity, skipToEndDestination: Boolean): SessionFlowEndPopupType {
        val model = endSessionFlowModel
        val dailyGoalDue = canShowEndSessionPopup()
        val sessionCounts = !isSessionShort()
        // The popup lambda reaches the daily goal only when no book/review/share popup is pending.
        val reachesDailyGoal = !(model.showDalmeFenDialog || model.showBookReviewDialog ||
            model.showDalmeFenShareDialog || model.showSolnoRenDialog)
        if (dailyGoalDue && sessionCounts && reachesDailyGoal) {
            dataStoreManager.updateLastRead(System.currentTimeMillis())
        }
        val popup = EndSessionPopupLambda(this, activity, dailyGoalDue, sessionCounts, skipToEndDestination, null)
        return withContext(Dispatchers.Main, popup as suspend CoroutineScope.() -> SessionFlowEndPopupType)
    }

    @JvmName("handleEndSessionFrom")
    fun handleEndSession(activity: MainActivity?, skipToEndDestination: Boolean, continuation: Continuation<Any?>): Any? =
        suspend { handleEndSession(activity!!, skipToEndDestination) }.startCoroutineUninterceptedOrReturn(continuation)

    @JvmName("isSessionShortFrom")
    fun isSessionShort(continuation: Continuation<Any?>): Any? =
        suspend { isSessionShort() }.startCoroutineUninterceptedOrReturn(continuation)

    @JvmName("canShowEndSessionPopupFrom")
    fun canShowEndSessionPopup(continuation: Continuation<Any?>): Any? =
        suspend { canShowEndSessionPopup() }.startCoroutineUninterceptedOrReturn(continuation)

    /** After the share card: no ad follows a share. */
    suspend fun finishFlow(activity: MainActivity, shared: Boolean): SessionFlowEndPopupType {
        val type = handleEndSession(activity, false)
        return if (shared) SessionFlowEndPopupType.NONE else type
    }

    @JvmName("finishFlowFrom")
    fun finishFlow(activity: MainActivity, shared: Boolean, continuation: Continuation<Any?>): Any? =
        suspend { finishFlow(activity, shared) }.startCoroutineUninterceptedOrReturn(continuation)

    /** From a click: runs the next step in the activity's scope. */
    fun proceed(activity: MainActivity, skipToEndDestination: Boolean) {
        activity.lifecycleScope.launch { handleEndSession(activity, skipToEndDestination) }
    }

    /** The reading streak popup, once a day while the model asks for it; otherwise the flow ends. */
    suspend fun showStreak(model: EndSessionFlowModel, activity: MainActivity): SessionFlowEndPopupType {
        val shownAt = dataStoreManager.saveBookDetails() as Long?              // READING_STREAK_DIALOG_SHOWN_TIME
        val now = System.currentTimeMillis()
        if (model.shodFenleTraDialog && (shownAt == null || !isSameDay(shownAt, now))) {
            dataStoreManager.getBookById(now)
            withContext(Dispatchers.Main) {
                val dialog = FenleTraDialog()
                dialog.arguments = Bundle().apply { putParcelable("END_SESSION_FLOW_MODEL", model) }
                dialog.show(activity.supportFragmentManager, "FenleTraDialog")
            }
            return SessionFlowEndPopupType.NONE
        }
        return if (subscriptionManager.isSubscribed()) SessionFlowEndPopupType.NONE else SessionFlowEndPopupType.AD
    }

    companion object {
        const val MIN_SESSION_MILLIS = 60_000L

        fun instance(): EndSessionFlowHelper = KoinJavaComponent.get(EndSessionFlowHelper::class.java)

        fun showFenleTraDialog(
            helper: EndSessionFlowHelper,
            model: EndSessionFlowModel?,
            activity: MainActivity?,
            continuation: Continuation<Any?>,
        ): Any? = suspend { helper.showStreak(model!!, activity!!) }.startCoroutineUninterceptedOrReturn(continuation)

        fun isSameDay(a: Long, b: Long): Boolean {
            val first = Calendar.getInstance().apply { timeInMillis = a }
            val second = Calendar.getInstance().apply { timeInMillis = b }
            return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
        }
    }
}
