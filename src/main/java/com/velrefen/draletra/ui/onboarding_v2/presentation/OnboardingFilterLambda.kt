/*
 * Acts as one function object whose behaviour is fixed by variant at construction: it rebuilds an
 * OnboardingUserChoices with items at one copy position, tests whether an id or name from the
 * input is in items, releases every surface in items, or flags Kindle annotations whose book id
 * can't be used. Each call casts input to the type its variant expects, so a mismatched input
 * throws ClassCastException instead of returning.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import androidx.camera.core.impl.DeferrableSurface
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsShelf
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices

class OnboardingFilterLambda(
    private val items: List<Any?>,
    private val variant: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Variants 0-4 keep every other choice and replace only the list at one position.
        return when (variant) {
            0 -> {
                val choices = input as OnboardingUserChoices
                // The thirteen leading components are passed back unchanged so that items becomes
                // the fourteenth copy argument; any later parameters keep their current values
                // through copy's defaults.
                choices.copy(
                    choices.component1(), choices.component2(), choices.component3(), choices.component4(),
                    choices.component5(), choices.component6(), choices.component7(), choices.component8(),
                    choices.component9(), choices.component10(), choices.component11(), choices.component12(),
                    choices.component13(), items as List<Nothing>,
                )
            }
            1 -> {
                val choices = input as OnboardingUserChoices
                // Given as the only positional argument, items replaces the first property.
                choices.copy(items as List<Nothing>)
            }
            2 -> {
                val choices = input as OnboardingUserChoices
                choices.copy(
                    choices.component1(), choices.component2(), choices.component3(), choices.component4(),
                    choices.component5(), choices.component6(), choices.component7(), choices.component8(),
                    choices.component9(), choices.component10(), choices.component11(), items as List<Nothing>,
                )
            }
            3 -> {
                val choices = input as OnboardingUserChoices
                choices.copy(choices.component1(), items as List<Nothing>)
            }
            4 -> {
                val choices = input as OnboardingUserChoices
                choices.copy(choices.component1(), choices.component2(), items as List<Nothing>)
            }
            5 -> {
                // Variants 5 to 7 return a Boolean that is true when the input's id or name equals
                // an element of items.
                items.contains((input as BookModel).localId)
            }
            6 -> {
                items.contains((input as ReadingSessionModel).bookId)
            }
            7 -> {
                items.contains((input as GoodreadsShelf).name)
            }
            8 -> {
                // Returns Unit, and every element must be a DeferrableSurface; each call lowers
                // every use count by one, so invoking twice releases twice.
                items.forEach {
                    (it as DeferrableSurface).decrementUseCount()
                }
            }
            else -> {
                val annotations = input as KindleLibraryBookAnnotations
                val bookId = annotations.bookId
                // True when the id is absent from items, null or blank; with items [a], id a gives
                // false and id b gives true.
                val isNotValid = !items.contains(bookId) || bookId == null || bookId.isBlank()
                isNotValid
            }
        }
    }
}
