package com.lanbenix.melbera

import android.app.Application
import com.telriro.premiumhelper.PremiumHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import timber.log.Timber

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // The presets report a failure through doOnError and onFail and subscribe without an
        // error consumer; RxJava hands such errors here, where they are logged, not rethrown.
        RxJavaPlugins.setErrorHandler { Timber.e(it) }
    }

    companion object {
        @JvmStatic
        fun isPremium(): Boolean = PremiumHelper.getInstance().hasActivePurchase()
    }
}
