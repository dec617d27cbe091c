package com.velrefen.draletra.bookshelf.domain.model

/** Fixed rules of the bookshelf. */
object BookshelfDomainRules {
    /** Diamonds one spin of the TBR wheel costs (acceptTbrSpin refuses a spin below this balance). */
    const val WheelSpinCost: Int = 10
}
