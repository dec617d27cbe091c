package text

/** Whole numbers typed into the session page fields; anything else (blank, letters, overflow) is null. */
object IntParser {
    fun parseOrNull(value: String): Int? = value.trim().toIntOrNull()
}
