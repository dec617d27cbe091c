package prodialog

import androidx.fragment.app.FragmentManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.ProHelper

/** Opens the default paywall on [initialTab]; [successCallback] runs when it is dismissed. */
fun ProHelper.launchDialog(
    fragmentManager: FragmentManager,
    initialTab: Int,
    origin: ProDialogOrigin,
    successCallback: (() -> Unit)?,
) = showDefaultPaywall(fragmentManager, initialTab, origin, null, successCallback)
