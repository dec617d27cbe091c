package app.startup

import androidx.work.WorkManager
import com.mailchimp.sdk.core.MailchimpSdkConfiguration
import com.mailchimp.sdk.main.Mailchimp
import com.velrefen.draletra.DraletraApp

/** Makes sure WorkManager is set up, then initializes the Mailchimp SDK once per process. */
class MailchimpInitTask(private val app: DraletraApp) {
    fun run(): Mailchimp {
        // Only the side effect matters here; the instance is discarded. This makes WorkManager
        // exist before the SDK starts.
        WorkManager.getInstance(app)
        return Mailchimp.initialize(
            MailchimpSdkConfiguration.Builder(app, "YOUR_SDK_KEY-us20").build(),
        )
    }
}
