/*
 * Picks a random greeting title resource and passes it, with the user properties, to a greeting
 * lambda run on the presenter's dispatcher.
 */
package app.assistant

import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.ui.assistant.AssistantPresenter
import com.velrefen.draletra.ui.assistant.GreetUserLambda
import kotlin.random.Random
import kotlinx.coroutines.withContext

class RandomTitleLoader(private val activity: FragmentActivity, private val presenter: AssistantPresenter<*>) {

    suspend fun load() {
        val availableTitlesCount = 7
        // nextInt(7) yields 0 to 6, so names run sug_title_00 to sug_title_06; getIdentifier
        // returns 0 when no resource matches.
        val finalString = "sug_title_0${Random.nextInt(availableTitlesCount)}"
        val resourceId = activity.resources.getIdentifier(finalString, "string", activity.packageName)

        val playful = presenter.userPropertiesRepository.localSource.getUserProperties()
        withContext(presenter.dispatcher, GreetUserLambda(playful, presenter, activity, resourceId))
    }
}
