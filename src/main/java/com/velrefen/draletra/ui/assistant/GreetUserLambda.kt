/*
 * Greets the user by name in the view title using the format string messageRes, or asks for a name
 * when username is null or blank.
 */
package com.velrefen.draletra.ui.assistant

import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.user.UserProperties

private suspend fun greetUser(user: UserProperties, presenter: AssistantPresenter<*>, activity: FragmentActivity, messageRes: Int) {
    if (user.username.isNullOrBlank().not())
        presenter.view?.setTitle(activity.getString(messageRes)
            .format(user.username))
    else
        presenter.view?.showAskNameDialog()
}
