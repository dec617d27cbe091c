/*
 * Produces one of four activity-bound results, chosen by mode, when invoked: the alarm service, an
 * unshown progress dialog, a store page launch or a shown feedback dialog. The return type is Any,
 * so callers must cast to what their mode yields, and modes 2 and above return Unit.
 */
package activityactions

import android.app.AlarmManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.ui.dialog.FeedbackDialog
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1

    fun interface BaseActivityAction {
        operator fun invoke(): Any

        /**
         * Impl also implements () -> Any, so the same invoke lets it be passed where a plain
         * function is expected.
         */
        class Impl(
            private val activity: BaseActivity,
            private val mode: Int,
        ) : BaseActivityAction, () -> Any {
            override fun invoke(): Any {
                return when (mode) {
                    0 -> {
                        activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    }

                    1 -> {
                        // The dialog is only built and returned, so the caller must call show;
                        // back or a touch outside dismisses it.
                        Dialog(activity).apply {
                            setContentView(
                                CircularProgressIndicator(activity, null).apply {
                                    isIndeterminate = true
                                }
                            )
                            window?.setBackgroundDrawableResource(android.R.color.transparent)
                            setCancelable(true)
                            setCanceledOnTouchOutside(true)
                        }
                    }

                    2 -> {
                        try {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=${activity.packageName}"),
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // A device with no app for market: links ends up here, where the
                            // failure is only printed and mode 2 still returns Unit.
                            e.printStackTrace()
                        }
                        Unit
                    }

                    else -> {
                        // The argument of the build callback is forwarded to a new
                        // DispatchFunction1 built with the activity and 3.
                        FeedbackDialog.Builder(activity).build { DispatchFunction1(activity, 3)(it) }.show()
                        Unit
                    }
                }
            }
        }
    }
