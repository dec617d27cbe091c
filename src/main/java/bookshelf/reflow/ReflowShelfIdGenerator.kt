/*
 * Builds shelf ids from the session id, revision and a shared counter, skipping any id already in
 * the shared usedIds set.
 */
package bookshelf.reflow

import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator

import kotlin.jvm.internal.Ref

class ReflowShelfIdGenerator(
    val session: ShelfEditSession,
    val counter: Ref.IntRef,
    val usedIds: HashSet<String>,
) : ShelfIdGenerator {
    /**
     * With counter at 3 and id 3 already in usedIds, this tries id 4, returns it and records it.
     */
    override fun nextId(): String =
        generateSequence {
            "reflow:${session.id}:${session.revision}:${counter.element++}"
        }.first { usedIds.add(it) }
}
