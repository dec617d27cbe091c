package textutils

/** True when this text is null, empty or only whitespace. */
fun CharSequence?.isBlankText(): Boolean = this == null || this.isBlank()

/** True when [text] is null, empty or only whitespace. */
@JvmName("isBlankTextOf")
fun isBlankText(text: CharSequence?): Boolean = text.isBlankText()

/** True when this text is null or empty. */
fun CharSequence?.isEmptyText(): Boolean = this == null || this.isEmpty()

/** True when this text holds [other]; [ignoreCase] as in CharSequence.contains. */
fun CharSequence.containsText(other: CharSequence, ignoreCase: Boolean = false): Boolean = contains(other, ignoreCase)

/** The text checks that callers reach through the `TextUtilsKt` name. */
object TextUtilsKt {
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isBlankText()
}
