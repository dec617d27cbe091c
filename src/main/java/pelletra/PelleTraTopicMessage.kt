/*
 * Supplies a fixed text naming the subscriber_dimensions topic.
 */
package pelletra

object PelleTraTopicMessage : () -> String {
    override fun invoke(): String {
        return "the subscriber_dimensions topic"
    }
}
