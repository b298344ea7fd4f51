/*
 * Base activity that applies the saved language to its context, routes back presses through an
 * overridable hook, and sets up the toolbar and status bar. Two pieces of state live for the
 * activity's lifetime and are torn down in onDestroy. The first is the subscription composite,
 * which collects Rx disposables and forever-LiveData observers through addDisposables and
 * disposableObserveForever. The second is the single network callback created by
 * registerNetworkCallback.
 */
package com.lanbenix.melbera.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.withSavedLanguage
import com.lanbenix.melbera.util.VersionUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

open class BaseActivity : AppCompatActivity() {

    /**
     * clear() in onDestroy disposes every item added so far but leaves the composite usable.
     * Subclasses can also add to it directly.
     */
    val subscription = CompositeDisposable()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Enabled from the start, so every back press reaches handleBackPressed until that method
     * switches it off.
     */
    protected val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    /**
     * Only the arrow icon and up affordance are set here; reacting to the up button is left to the
     * subclass.
     */
    protected fun setupToolbar(
        toolbar: Toolbar,
        showBackButton: Boolean = true
    ) {
        setSupportActionBar(toolbar)

        if (showBackButton) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrowleft)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping before super means the resources and configuration of the activity already
        // carry the saved language.
        super.attachBaseContext(newBase.withSavedLanguage())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as lifecycle owner lets the dispatcher drop the callback automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here runs each LiveDataObserverDisposable, which detaches observers that
        // observeForever would otherwise keep alive past the activity.
        subscription.clear()
        unregisterNetworkCallback()
    }

    /** Saves a step's result into the temp result folder (see FileUtilKt). */
    fun saveBitmapToTmpResult(bitmap: Bitmap): Single<File> =
        com.lanbenix.melbera.util.saveBitmapToTmpResult(this, bitmap)

    protected fun addDisposables(vararg ds: Disposable) {
        for (item in ds) {
            subscription.add(item)
        }
    }

    protected fun <T> disposableObserveForever(
        liveData: LiveData<T>,
        observer: Observer<T>,
        onDispose: (() -> Unit)? = null
    ) {
        // The wrapper is stored before observing, so the observer is removed when subscription is
        // cleared.
        addDisposables(
            LiveDataObserverDisposable(
                liveData,
                observer,
                onDispose
            )
        )
        liveData.observeForever(observer)
    }

    private fun getConnectivityManager(): ConnectivityManager {
        return getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private fun createNetworkCallback(
        onAvailableCallback: () -> Unit,
        onLostCallback: () -> Unit
    ): ConnectivityManager.NetworkCallback {
        return NetworkChangeCallback(onAvailableCallback, onLostCallback)
    }

    // Disable this callback so the dispatcher falls through to the default back handling
    protected open fun handleBackPressed() {
        onBackPressedCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
    }

    protected fun registerNetworkCallback(
        onAvailableCallback: () -> Unit,
        onLostCallback: () -> Unit
    ) {
        val connectivityManager = getConnectivityManager()
        // The callback is built and registered only once; later calls keep the first pair of lambdas.
        if (networkCallback != null) return
        networkCallback = createNetworkCallback(onAvailableCallback, onLostCallback)

        // From Nougat the callback tracks the system default network. Earlier versions instead
        // match any network offering internet capability.
        if (VersionUtils.isAtLeastNougat()) {
            networkCallback?.let {
                connectivityManager.registerDefaultNetworkCallback(it)
            }
        } else {
            val builder = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            networkCallback?.let {
                connectivityManager.registerNetworkCallback(builder.build(), it)
            }
        }
    }

    private fun unregisterNetworkCallback() {
        networkCallback?.let {
            getConnectivityManager().unregisterNetworkCallback(it)
        }
    }

    protected open fun setLightStatusBar() {
        val w = window
        // statusBarColor and light icons only take effect when translucent status is off and the
        // window draws system bar backgrounds.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning rather than OR-ing replaces any other system UI flags previously set on
            // the decor view.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // Make status bar icons dark
        }
    }

    protected open fun setTransparentStatusBar() {
        val w = window
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Layout fullscreen lets content draw underneath the status bar, which the transparent
        // colour below then reveals.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        w.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Forwards availability and loss to the two lambdas. These run on a ConnectivityManager
     * thread, not the main thread, so UI work must be posted.
     */
    class NetworkChangeCallback(
        private val onAvailableCallback: () -> Unit,
        private val onLostCallback: () -> Unit
    ) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            onAvailableCallback()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            onLostCallback()
        }
    }

    /**
     * Ties a forever observer to Rx disposal: dispose removes the observer from the LiveData, then
     * runs the optional onDispose hook.
     */
    class LiveDataObserverDisposable<T>(
        private val liveData: LiveData<T>,
        private val observer: Observer<T>,
        private val onDispose: (() -> Unit)? = null
    ) : Disposable {
        override fun dispose() {
            liveData.removeObserver(observer)
            onDispose?.invoke()
        }

        override fun isDisposed(): Boolean {
            return false
        }
    }

}
