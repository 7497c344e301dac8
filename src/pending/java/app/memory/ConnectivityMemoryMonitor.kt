/*
 * Links an AppOwner, held only weakly, to network-state tracking and to system memory callbacks.
 * attach builds a network observer once. It uses a no-op observer when the owner's network config
 * is disabled, when ConnectivityManager is unavailable, when ACCESS_NETWORK_STATE is not granted,
 * or when building the real observer throws; otherwise it uses a ConnectivityNetworkObserver.
 * Memory trim requests go to the owner's cache. Whenever a callback finds the owner collected, the
 * monitor calls release. release works at most once: it unregisters callbacks from context if that
 * is set, shuts the observer down and clears the owner reference. Every entry point is
 * synchronized on the instance.
 */
package app.memory

import android.Manifest
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import app.config.PermissionChecker
import support.NoOpNetworkObserver
import core.AppOwner
import cache.CacheTrimmer
import network.ConnectivityNetworkObserver
import network.NetworkObserver
import java.lang.ref.WeakReference

internal class ConnectivityMemoryMonitor(owner: AppOwner) : ComponentCallbacks2 {

    /**
     * Weak, so this monitor does not keep the owner alive; each entry point checks it before using
     * it.
     */
    val ownerRef = WeakReference(owner)
    var context: Context? = null
    var networkObserver: NetworkObserver? = null
    /**
     * Stays true until attach reads the new observer's state.
     */
    var isConnected: Boolean = true
    /**
     * Makes release idempotent: once this is true, later calls return at once.
     */
    var isShutDown: Boolean = false

    @Synchronized
    fun attach() {
        val owner = ownerRef.get()
        if (owner == null) {
            release()
            return
        }
        // After the first observer is stored, later attach calls do nothing.
        if (networkObserver == null) {
            if (!owner.networkConfig.enabled) {
                NoOpNetworkObserver()
            } else {
                val context = owner.context
                val connMan = context
                    .getSystemService(ConnectivityManager::class.java)
                if (connMan == null ||
                    PermissionChecker.check(
                        context,
                        Manifest.permission.ACCESS_NETWORK_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    NoOpNetworkObserver()
                } else {
                    try {
                        // This monitor is passed to the observer as its second argument.
                        ConnectivityNetworkObserver(connMan, this)
                    } catch (_: Exception) {
                        NoOpNetworkObserver()
                    }
                }
            }.also {
                networkObserver = it
                isConnected = it.isConnected()
            }
        }
    }

    @Synchronized
    fun release() {
        if (isShutDown) return
        isShutDown = true
        context?.unregisterComponentCallbacks(this)
        networkObserver?.shutdown()
        ownerRef.clear()
    }

    @Synchronized
    override fun onConfigurationChanged(config: Configuration) {
        // A configuration change is only used as a chance to release once the owner is gone.
        if (ownerRef.get() == null) {
            release()
        }
    }

    @Synchronized
    override fun onLowMemory() {
        // Low memory is handled as the strongest trim level, TRIM_MEMORY_COMPLETE.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    @Synchronized
    override fun onTrimMemory(level: Int) {
        // cache.value must be null or a CacheTrimmer: null skips trimming, and any other type
        // makes the cast throw.
        val owner = ownerRef.get()
        if (owner == null) {
            release()
        } else {
            (owner.cache.value as CacheTrimmer?)?.trimMemory(level)
        }
    }
}
