/*
 * Bundles three suspendable bodies and picks one by kind. Kind 0 asks the network, through
 * fromNetwork, for CollectionParse rows whose localId equals the argument and deletes the first
 * match. Kind 1 builds a File from the argument path. Any other kind awaits x on a
 * CaptureSessionState.
 */
package app.sync

import androidx.camera.camera2.pipe.compat.CaptureSessionState
import com.parse.ParseQuery
import com.velrefen.draletra.models.parse.CollectionParse
import java.io.File
import util.first

class CollectionDeleteLambda(
    val argument: Any?,
    val kind: Int
) : suspend () -> Any? {
    // kind selects which of the bundled bodies runs; only kind 1 hands back its result
    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val list = ParseQuery.getQuery(CollectionParse::class.java)
                    .whereEqualTo("localId", argument as String)
                    .fromNetwork()
                    .find()
                // An empty result means nothing is stored remotely under that id, so nothing is
                // deleted.
                if (list.isNotEmpty()) {
                    (list.first() as CollectionParse).delete()
                }
                Unit
            }
            1 -> {
                File(argument as String)
            }
            else -> {
                (argument as CaptureSessionState).x.await()
                Unit
            }
        }
    }
}
