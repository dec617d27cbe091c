/*
 * An injectable class with no constructor parameters and no members.
 */
package com.velrefen.draletra.ui.addBook.usecase

import javax.inject.Inject

class FetchBookCollectionsUseCase @Inject constructor()
