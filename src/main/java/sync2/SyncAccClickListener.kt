/*
 * Handles one click on the sync account screen, with the action number fixed when the listener is
 * built. Actions 0 and 1 require an active subscription and then connectivity. They show a
 * progress dialog, store it on the fragment and start an upload or a library sync. A
 * SyncAccCompletionAction with the same number later dismisses that dialog. All other actions only
 * record and highlight a period. A later action 1 click reads that period to set its cutoff time.
 */
package sync2

import android.view.View
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.base.dialog.BaseDialogFragment
import com.velrefen.draletra.ui.sync.SyncAccDialog
import com.velrefen.draletra.ui.sync.SyncAccFragment
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Date

class SyncAccClickListener(
    private val fragment: SyncAccFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0 and 1 start a sync, 2 to 4 pick a period, any other value picks all time
        when (action) {
            0 ->
                if (fragment.subscriptionManager.isActive()) {
                    // If the connectivity check fails, this listener does nothing more and shows
                    // no dialog.
                    if (fragment.isInternetAvailable(fragment.requireView())) {
                        // The dialog is kept on the fragment so that SyncAccCompletionAction can
                        // dismiss it when the sync finishes.
                        fragment.syncAccDialog = SyncAccDialog().apply {
                            arguments = bundleOf("arg_dialog_type" to 1)
                        }.also {
                            it.show(fragment.parentFragmentManager, "syncInProgressDialog")
                        }
                        // Completion action 0 dismisses the dialog and shows a snackbar based on
                        // the resulting sync state.
                        fragment.syncCoordinator.syncUserData(
                            SyncAccCompletionAction(fragment, 0)
                        )
                    }
                } else {
                    fragment.showProDialog()
                }

            1 ->
                if (fragment.subscriptionManager.isActive()) {
                    if (fragment.isInternetAvailable(fragment.requireView())) {
                        fragment.syncAccDialog = SyncAccDialog().apply {
                            // Dialog type 0 is used here, while the upload path uses 1.
                            arguments = bundleOf("arg_dialog_type" to 0)
                        }.also {
                            it.show(fragment.parentFragmentManager, "syncInProgressDialog")
                        }
                        val gson = com.google.gson.Gson()
                        // The asset is copied into memory one byte at a time until read returns
                        // -1.
                        val stream = fragment.requireContext().assets.open("json/bloo_costumes.json")
                        val output = ByteArrayOutputStream()
                        try {
                            var read = stream.read()
                            while (read != -1) {
                                output.write(read)
                                read = stream.read()
                            }
                            stream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // toString decodes the bytes with the platform default charset.
                        val json = output.toString()
                        // The cutoff is the current time in milliseconds minus the chosen span:
                        // 86,400,000 for one_day, 259,200,000 for three_days and 604,800,000 for
                        // one_week. all_time or any other value gives 0L. The JSON target type is
                        // inferred from syncLibrary's parameter.
                        fragment.syncCoordinator.syncLibrary(
                            when (fragment.selectedPeriod) {
                                "one_day"     -> Date().time - 24L * 60 * 60 * 1000
                                "three_days"  -> Date().time - 3L * 24 * 60 * 60 * 1000
                                "one_week"    -> Date().time - 7L * 24 * 60 * 60 * 1000
                                else -> 0L
                            },
                            gson.decodeJson(json),
                            SyncAccCompletionAction(fragment, 1)
                        )
                    }
                } else {
                    fragment.showProDialog()
                }

            2 -> {
                // Picking a period only records and highlights it; no sync starts until an action
                // 1 click.
                fragment.selectedPeriod = "one_day"
                fragment.highlightPeriod("one_day")
            }

            3 -> {
                fragment.selectedPeriod = "three_days"
                fragment.highlightPeriod("three_days")
            }

            4 -> {
                fragment.selectedPeriod = "one_week"
                fragment.highlightPeriod("one_week")
            }

            else -> {
                // Any action number outside 0 to 4 selects all_time.
                fragment.selectedPeriod = "all_time"
                fragment.highlightPeriod("all_time")
            }
        }
    }
}

// Parses JSON into the type the caller expects.
private inline fun <reified T> Gson.decodeJson(json: String): T =
    fromJson(json, object : TypeToken<T>() {}.type)
