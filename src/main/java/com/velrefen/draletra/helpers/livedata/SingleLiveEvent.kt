package com.velrefen.draletra.helpers.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that delivers each value only once: after a value is set,
 * only the first observer notified receives it.
 */

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        // The flag is shared by all observers, so only the first one notified gets the value and
        // the rest are skipped.
        super.observe(owner) { t ->

            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(t: T?) {
        // Set before super so that the synchronous dispatch already sees it.
        pending.set(true)
        super.setValue(t)
    }

    override fun postValue(value: T) {
        // Several posts before dispatch still deliver only the last value, once.
        pending.set(true)
        super.postValue(value)
    }
}
