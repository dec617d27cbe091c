/*
 * Runs one of several independent startup steps, chosen by an integer kind. The steps are
 * anonymous Firebase sign-in, Parse logout, Realm achievement lookups, a count check, fixed delays
 * and an analytics event. Kinds share no state, and each call performs one step. A call returns
 * Unit, a Boolean, a copied achievement model or null. Kind 6 re-enters this function with kind 2
 * on the IO dispatcher.
 */
package app.dispatch3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.register.ResumeCallback
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.auth.FirebaseAuth
import com.parse.ParseUser
import com.velrefen.draletra.events.AchiCompleteEvent
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.copyFromRealmOrNull
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

// Each kind is a separate step; value is the achievement id (kinds 3 and 4) or the count checked by kind 5.
suspend fun startupTasks(kind: Int, value: Int): Any? {
    when (kind) {
        0 -> {
            val auth = FirebaseAuth.getInstance()
            // Sign-in happens only when nobody is signed in, so repeated calls keep the existing
            // session. await suspends until the Firebase task finishes and rethrows its failure.
            if (auth.currentUser == null) {
                auth.signInAnonymously().await()
            }
            return Unit
        }
        1 -> {
            val animatable: Animatable<Float, AnimationVector1D>? = null
            animatable?.animateTo(0f)
            return Unit
        }
        2 -> {
            // Logout is skipped when there is no current Parse user.
            if (ParseUser.getCurrentUser() != null) {
                // The coroutine suspends here until the continuation is resumed, and only
                // ResumeCallback receives it.
                suspendCancellableCoroutine<Any?> { continuation ->
                    ParseUser.logOutInBackground(ResumeCallback(continuation, 1))
                }
            }
            return Unit
        }
        // The id is matched as a string, so value 12 queries id "12". use closes the Realm
        // instance afterwards, so the result comes through copyFromRealmOrNull rather than as the
        // live query result.
        3 -> return Realm.getDefaultInstance().use { realm ->
            val query = realm.where(AchiModel::class.java)
            query.equalTo("id", value.toString())
            realm.copyFromRealmOrNull(query.findFirst())
        }
        4 -> return Realm.getDefaultInstance().use { realm ->
            val query = realm.where(AchiModel::class.java)
            query.equalTo("id", value.toString())
            val model = realm.copyFromRealmOrNull(query.findFirst())
            // Returns null when no achievement matches, so callers can tell a missing id apart
            // from a posted event.
            if (model != null) {
                EventBus.getDefault().post(AchiCompleteEvent(model))
                Unit
            } else {
                null
            }
        }
        // For example, 3 gives true, while 0 or -2 gives false.
        5 -> return value > 0
        6 -> {
            // Kind 2 runs on IO, and its result is discarded.
            withContext(Dispatchers.IO) { startupTasks(2, value) }
            return Unit
        }
        7 -> {
            delay(3000L)
            return Unit
        }
        else -> {
            // Any kind not listed above, such as 8 or -1, lands here and waits one second before
            // logging the event.
            delay(1000L)
            Firebase.analytics.logEvent("homepage_load_complete", null)
            return Unit
        }
    }
}
