package gaps

/**
 * A free stretch of one shelf row during automatic placement: books go in from [value] up to
 * [weight] (row coordinates). [groupIndex] names the UPRIGHT group a book placed here joins, or is
 * null until the first book starts a new group; both advance as books are placed.
 */
data class RowGap(
    val rowIndex: Int,
    var groupIndex: Int?,
    var value: Double,
    val weight: Double,
)
