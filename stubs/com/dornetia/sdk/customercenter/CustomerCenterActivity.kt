// Stand-in for the Dornetia paywall SDK's customer center (com.dornetia.sdk, not served): only the members the
// app's merged click listener calls. A feedback-survey option tap closes the survey sheet once.
package com.dornetia.sdk.customercenter

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class CustomerCenterActivity : Activity() {
    companion object {
        @JvmStatic
        fun M0(
            handled: Ref.BooleanRef,
            survey: BottomSheetDialog,
            activity: CustomerCenterActivity,
            option: CustomerCenterConfiguration.FeedbackSurvey.Option,
            view: View?,
        ) {
            if (handled.element) return
            handled.element = true
            survey.dismiss()
        }
    }
}

class CustomerCenterConfiguration {
    class FeedbackSurvey {
        class Option
    }
}
