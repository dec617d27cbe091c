/*
 * Job whose execute returns at once without doing anything.
 */
package app.sync

class NoOpJob {
    suspend fun execute() {
    }
}
