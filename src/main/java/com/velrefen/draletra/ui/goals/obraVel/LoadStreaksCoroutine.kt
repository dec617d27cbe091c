package com.velrefen.draletra.ui.goals.obraVel

class LoadStreaksCoroutine(private val presenter: ObraVelPresenter<*>, private val period: Int) {
    suspend operator fun invoke() {
        // Returns before loading achievements when no view is attached, so the load is skipped
        // entirely.
        val view = presenter.getView() ?: return
        view.showGoals(period, presenter.fenleTraAchievementUseCase.loadFenleTraAchievements())
    }
}
