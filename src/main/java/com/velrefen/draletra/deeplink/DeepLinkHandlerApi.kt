/*
 * Contract for deep-link handling: intents come in through onNewIntent and handleMainActivity, and
 * actions go out through the deepLinks flow.
 */
package com.velrefen.draletra.deeplink

import android.content.Intent
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.flow.Flow

interface DeepLinkHandlerApi {
    val deepLinks: Flow<DeepLinkAction>
    val isHandled: Boolean
    fun onNewIntent(intent: Intent)
    fun handleMainActivity(activity: MainActivity)
}
