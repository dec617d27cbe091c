package time

/** The wall clock the calrenix screens read, in epoch milliseconds. */
object TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun now(): Long = currentTimeMillis()
}
