package com.dornetia.sdk.paywall.view.survey

import android.content.DialogInterface

/**
 * Dialog button listener whose only effect is closing the dialog (the "ok" and "cancel" buttons of
 * the app's alert dialogs); [kind] tells the call sites apart and changes nothing.
 */
class b(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
