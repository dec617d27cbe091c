/*
 * When run, hands the captured owner id to the queue's ensureSameAccount check; it holds no other
 * state.
 */
package sync

import com.velrefen.draletra.network.datasource.LibraryUploadQueue

internal class UploadOwnerCheck(queue: LibraryUploadQueue, ownerId: String) : () -> Unit{
	private val ownerId: String
	private val queue: LibraryUploadQueue

	init {
		this.ownerId = ownerId;
		this.queue = queue;
	}

	override fun invoke() {
		queue.ensureSameAccount(ownerId)
	}
}
