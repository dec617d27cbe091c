package maingrid

import com.velrefen.draletra.ui.main.grid.MainGridViewModel

/**
 * Resumes the view model's yearly wrap-up step.
 */
suspend fun MainGridItemsContinuation(model: MainGridViewModel) = model.addYearlyWrapUp(null)
