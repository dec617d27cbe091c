/*
 * Sends one app event for one application id to one of two handlers, chosen by kind. Kind 0 hands
 * it to RemoteServiceWrapper as custom app events; any other kind gives it to
 * GpsAraTriggersManager. Each call is guarded by CrashShieldHandler: when b(class) returns true
 * the work is skipped, and any Throwable goes to a(class, e) instead of escaping run.
 */
package events

import com.facebook.appevents.AppEvent
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import util.BookListUtils

class EventTaskRunnable(
    @JvmField val applicationId: String,
    @JvmField val event: AppEvent,
    @JvmField val kind: Int
) : Runnable {
    public override fun run() {
        val kind = this.kind
        val event = this.event
        val applicationId = this.applicationId
        when (kind) {
            0 -> {
                val manager: OnDeviceProcessingManager = OnDeviceProcessingManager.a
                if (!CrashShieldHandler.b(OnDeviceProcessingManager::class.java)) {
                    try {
                        // The remote call takes a list, so the single event is wrapped in a
                        // one-element list.
                        val events = BookListUtils.listOfOne(event)
                        // A second guard keyed on RemoteServiceWrapper. A failure in the remote
                        // call is then recorded against that class, not OnDeviceProcessingManager,
                        // and the outer catch does not see it.
                        if (!CrashShieldHandler.b(RemoteServiceWrapper::class.java)) {
                            try {
                                RemoteServiceWrapper.a.b(
                                    RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS, applicationId,
                                    events
                                )
                            } catch (e: Throwable) {
                                CrashShieldHandler.a(RemoteServiceWrapper::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(OnDeviceProcessingManager::class.java, e)
                    }
                }
                return
            }
            else -> {
                val manager: GpsAraTriggersManager = GpsAraTriggersManager.a
                if (!CrashShieldHandler.b(GpsAraTriggersManager::class.java)) {
                    try {
                        // Event and application id are passed through unchanged; there is no list
                        // wrapping on this path.
                        GpsAraTriggersManager.a.d(applicationId, event)
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(GpsAraTriggersManager::class.java, e)
                    }
                }
                return
            }
        }
    }
}
