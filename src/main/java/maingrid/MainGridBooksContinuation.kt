package maingrid

import com.velrefen.draletra.ui.main.grid.MainGridViewModel

/**
 * Resumes loading of the view model's grid items.
 */
suspend fun MainGridBooksContinuation(model: MainGridViewModel) = model.loadItems()
