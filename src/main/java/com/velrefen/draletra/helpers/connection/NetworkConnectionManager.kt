/*
 * Reports whether an internet-capable Wi-Fi or cellular network is available, publishing the
 * answer as LiveData from a callback registered at construction. It also offers a one-off check
 * against the active network. The LiveData starts false and changes only in onAvailable and
 * onLost, which post the value so it can be set off the main thread.
 */
package com.velrefen.draletra.helpers.connection

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class NetworkConnectionManager(application: Application) {

    private val connectivityManager =
        application.getSystemService(ConnectivityManager::class.java) as ConnectivityManager

    /**
     * Transport types in one request are alternatives, so either a Wi-Fi or a cellular network
     * with internet capability reaches the callback.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()

    private val connected = MutableLiveData(false)
    val connectedState: LiveData<Boolean> = connected

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            connected.postValue(true)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            connected.postValue(false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    fun isNetworkAvailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // Returns true when the active network has internet capability, whether or not it is
        // validated. Returns false when there is no active network or its capabilities are
        // unavailable.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

}
