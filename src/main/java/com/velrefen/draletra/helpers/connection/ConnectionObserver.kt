/*
 * Tracks whether a Wi-Fi or cellular network with internet capability is available, and exposes
 * that as a boolean LiveData. The value starts false. It becomes true when the system reports a
 * matching network available, and false when one is lost. initializeConnectionObserver must be
 * called to register the callback, and onDestroy to unregister it. Before registration the value
 * stays false.
 */
package com.velrefen.draletra.helpers.connection

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class ConnectionObserver(activity: Activity) {

    private var _connectionStatusLiveData = MutableLiveData(false)
    val connectionStatusLiveData: LiveData<Boolean> = _connectionStatusLiveData

    private val connectivityManager: ConnectivityManager =
        activity.getSystemService(ConnectivityManager::class.java)

    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // postValue is used because network callbacks do not arrive on the main thread. If
            // several matching networks exist, losing any one of them sets false even while
            // another remains.
            _connectionStatusLiveData.postValue(false)
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            _connectionStatusLiveData.postValue(true)
        }
    }

    fun initializeConnectionObserver() {
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    fun onDestroy() {
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            // Unregistering a callback that was never registered throws, for example when
            // onDestroy runs without initializeConnectionObserver. The exception is recorded
            // instead of crashing.
            Firebase.crashlytics.recordException(e)
        }
    }
}
