/*
 * Holds three suspending helpers that work only on the objects passed in. One sends a
 * widget-configuration result to a view model's event channel and then clears its loading flag.
 * One pumps a single flow from an array into a shared channel and closes that channel when the
 * last flow ends. One applies fresh consent info to a consent manager, but only if the request is
 * still the current one.
 */
package app.bookshelf.widget

import app.bookshelf.async.ConfigureBeldeZaLambda
import app.flow.ChannelSendCollector
import app.settings.SettingsActionHandler
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigurationViewModel
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

internal class BeldeZaConfigureJob {
    public suspend fun configureWidget(
        viewModel: BeldeZaConfigurationViewModel,
        widgetId: Int,
        collection: ShelfCollectionKey,
    ) {
        viewModel.eventChannel.send(
            runStorageOperation {
                ConfigureBeldeZaLambda(widgetId, viewModel.configureWidgetUseCase, collection).invoke()
            },
        )
        // This runs only after send returns, so loading stays true until the result is in the
        // channel; if the send throws, this line is not reached.
        viewModel.loading = false
    }

    public suspend fun collectIntoChannel(
        flows: Array<Flow<*>>,
        index: Int,
        activeFlows: AtomicInteger,
        channel: SendChannel<Any?>,
    ) {
        try {
            flows[index].collect(ChannelSendCollector(channel, index))
        } finally {
            // The last flow to finish closes the shared channel.
            if (activeFlows.decrementAndGet() == 0) {
                channel.close(null)
            }
        }
    }

    public suspend fun finishConsentRequest(
        manager: GoogleAdsConsentManager,
        requestId: Int,
        formError: FormError?,
        onFinished: SettingsActionHandler,
    ) {
        val consentObtained = manager.requestConsentInfo()
        // Ignore results of requests that have since been superseded.
        if (requestId == manager.generation) {
            manager.consentObtained = consentObtained
            manager.consentFormActive = false
            manager.consentFormActivity = null
            manager.updateAdsAllowed()
            manager.updatePrivacyOptionsRequirement()
            onFinished.invoke(formError)
        }
    }
}
