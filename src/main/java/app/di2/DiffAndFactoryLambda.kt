/*
 * Dispatches on arity to one of three two-argument bodies. Arity 0 is a Koin definition that
 * builds BookGenresViewModel from a Scope. Arity 1 compares two ratings and any other arity
 * compares two collections, each returning a Boolean.
 */
package app.di2

import com.velrefen.draletra.ui.addBook.genres.BookGenresViewModel
import com.velrefen.draletra.ui.addBook.genres.usecase.AddBookGenreUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.DeleteGenreUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.FetchBookGenresUseCase
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.ratings.models.RatingModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DiffAndFactoryLambda(
    val arity: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (arity) {
            // Definition of BookGenresViewModel.
            0 -> {
                // Koin passes the resolving scope and the call's parameters. Each use case below
                // is registered as a factory in the add-book module, so every new ViewModel gets
                // fresh instances. If a registration is missing, get throws.
                val scope: Scope = p1 as Scope
                val parameters: ParametersHolder = p2 as ParametersHolder
                BookGenresViewModel(
                    scope.get<FetchBookGenresUseCase>(FetchBookGenresUseCase::class, null, null),
                    scope.get<AddBookGenreUseCase>(AddBookGenreUseCase::class, null, null),
                    scope.get<DeleteGenreUseCase>(DeleteGenreUseCase::class, null, null)
                )
            }

            // Content comparison of ratings.
            1 -> {
                val oldItem: RatingModel = p1 as RatingModel
                val newItem: RatingModel = p2 as RatingModel
                // Only rating and ratingType decide the result, so a change in any other property
                // still yields true.
                oldItem.rating == newItem.rating && oldItem.ratingType == newItem.ratingType
            }

            // Content comparison of collections.
            else -> {
                // Every arity other than 0 or 1 reaches this branch, so both arguments must be
                // collections or the casts throw ClassCastException.
                val oldItem: CollectionData.Collection = p1 as CollectionData.Collection
                val item: CollectionData.Collection = p2 as CollectionData.Collection
                oldItem.model.localId == item.model.localId
                    && oldItem.model.name == item.model.name
                    && oldItem.count == item.count && oldItem.position == item.position
            }
        }
}
