/*
 * Service connection that lets another thread block on connectedLatch until binding resolves. The
 * binder is stored for that thread to read afterwards.
 */
package events

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class ServiceBindingLatch : ServiceConnection {
    @JvmField
    val connectedLatch = CountDownLatch(1)

    @JvmField
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        binder = serviceBinder
        // The binder is stored before the latch opens, so a thread released by await sees it.
        connectedLatch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // No action needed for service disconnection.
    }

    override fun onNullBinding(name: ComponentName) {
        // A null binding also opens the latch but leaves binder null, so waiters must check it.
        connectedLatch.countDown()
    }
}
