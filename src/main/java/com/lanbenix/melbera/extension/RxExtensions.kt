/*
 * Helpers that run a Single's work on the io scheduler and deliver its result on the main thread;
 * every named variant calls applySchedulers, so they all behave alike.
 */
package com.lanbenix.melbera.extension

import android.graphics.Bitmap
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Work runs on the io scheduler; the result is delivered on the main thread. */
fun <T : Any> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * JvmName is needed because this top-level function and the extension above would both compile to
 * a static applySchedulers(Single) and clash on the JVM; Java callers use applySchedulersTo.
 */
@JvmName("applySchedulersTo")
fun <T : Any> applySchedulers(single: Single<T>): Single<T> = single.applySchedulers()

fun <T : Any> Single<T>.ioToMain(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.applyIoToMain(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.applyIoMain(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.applyIoMainScheduler(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.applyDefaultSchedulers(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.withDefaults(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.applyFilterTask(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.subScribeAndObserveOnMainThread(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.observe(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.observeOnMain(): Single<T> = applySchedulers()
/**
 * Renamed for Java because of the same clash with the extension observeOnMain.
 */
@JvmName("observeOnMainTo")
fun <T : Any> observeOnMain(single: Single<T>): Single<T> = single.applySchedulers()
fun <T : Any> Single<T>.observeOnMainThread(): Single<T> = applySchedulers()
@JvmName("observeOnMainThreadTo")
fun <T : Any> observeOnMainThread(single: Single<T>): Single<T> = single.applySchedulers()

fun <T : Any> Single<T>.asSafeObservable(): Single<T> = applySchedulers()
fun <T : Any> Single<T>.observable(): Single<T> = applySchedulers()

/**
 * Emits this bitmap as it is, with no scheduler applied.
 */
fun Bitmap.toObservable(): Single<Bitmap> = Single.just(this)

/**
 * Gives Java callers ObservableExtensions.applySchedulers(single) as a static method.
 */
object ObservableExtensions {
    @JvmStatic
    fun <T : Any> applySchedulers(single: Single<T>): Single<T> = single.applySchedulers()
}
