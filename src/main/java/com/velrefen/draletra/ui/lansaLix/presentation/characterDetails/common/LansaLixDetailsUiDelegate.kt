package com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common

import app.characterdetails.CharacterDetailsCollectJob
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsViewModel

/**
 * Groups one host's collaborators; its views and fragment manager belong to that host and should
 * not outlive it.
 */
internal class LansaLixDetailsUiDelegate(
    internal val views: BookCharacterDetailsViews,
    internal val hostInteractor: BookCharacterDetailsHostInteractor,
    internal val lifecycleOwner: LifecycleOwner,
    internal val viewModel: BookCharacterDetailsViewModel,
    internal val fragmentManager: FragmentManager
) {
    /**
     * Renders the view model's states onto the views while the host is at least created
     * (CharacterDetailsCollector).
     */
    suspend fun observeUiState() = CharacterDetailsCollectJob(this).collectState()
}
