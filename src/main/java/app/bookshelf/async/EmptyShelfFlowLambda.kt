package app.bookshelf.async

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

/**
 * A stream that emits a single empty list.
 */
fun observeRemovedItems(): Flow<List<Nothing>> = flow { emit(emptyList()) }

/**
 * A stream whose producer fails as soon as it starts.
 */
fun observeItems(): Flow<List<Nothing>> = channelFlow { throw NullPointerException() }
