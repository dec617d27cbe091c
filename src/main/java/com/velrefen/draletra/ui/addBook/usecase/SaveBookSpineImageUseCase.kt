/*
 * An injectable class that only keeps a PersonalSpineFiles instance and a coroutine dispatcher,
 * and has no body.
 */
package com.velrefen.draletra.ui.addBook.usecase

import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SaveBookSpineImageUseCase @Inject constructor(
    private val spineFiles: PersonalSpineFiles,
    private val dispatcher: CoroutineDispatcher,
)
