/*
 * Returns the progress-screen items ordered by the arranger according to the stored
 * ProgressScreenViewsPosition. When no position is stored yet, it first creates a default one and
 * saves it.
 */
package app.progress

import com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition
import com.velrefen.draletra.ui.progress.usecase.ProgressScreenViewsArrangerUseCase
import io.realm.Realm
import kotlin.jvm.internal.Ref
import app.assistant.DefaultPositionInit

class ProgressScreenViewsLoader(
    private val arranger: ProgressScreenViewsArrangerUseCase,
    private val items: List<Any>
) {
    fun load(): List<Any> {
        return Realm.getDefaultInstance().use { realm ->
            val position = Ref.ObjectRef<ProgressScreenViewsPosition?>()
            position.element = realm.where(ProgressScreenViewsPosition::class.java).findFirst()
            if (position.element == null) {
                position.element = ProgressScreenViewsPosition().defaultProgressScreenViewsPosition()
                // The transaction receives the holder rather than the object, so whatever it
                // leaves in element is what gets arranged.
                realm.executeTransaction(DefaultPositionInit(realm, position))
            }
            // Arranging runs inside use, before the Realm closes, because an object returned by
            // findFirst is managed and can only be read while its Realm is open.
            arranger.arrangeViews(items, position.element as ProgressScreenViewsPosition)
        }
    }
}
