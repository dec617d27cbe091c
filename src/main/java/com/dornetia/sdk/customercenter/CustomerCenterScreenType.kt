package com.dornetia.sdk.customercenter

/**
 * The screen types the Customer Center emits analytics for.
 */
enum class CustomerCenterScreenType {
    MANAGEMENT,

    NO_PURCHASES,
    ;

    /**
     * The when is exhaustive, so adding a type forces choosing its name.
     */
    internal val analyticsName: String
        get() =
            when (this) {
                MANAGEMENT -> "management"
                NO_PURCHASES -> "no_purchases"
            }
}
