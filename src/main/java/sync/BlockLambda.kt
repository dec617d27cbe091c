/*
 * Runs the stored suspending block when invoked and returns its result, whatever the mode value.
 */
package sync

internal class BlockLambda(block: suspend () -> Any?, mode: Int) {
	private val block: suspend () -> Any?
	private val mode: Int

	init {
		this.block = block;
		this.mode = mode;
	}

	suspend operator fun invoke(): Any? {
		if (mode == 0) {
			return block.invoke()
		}
		return block.invoke()
    }
}
