/*
 * On a toto config error, this stops startup tracking and writes false into the boolean reference
 * shared with its creator.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker
import com.telriro.premiumhelper.util.PHResult
import kotlin.jvm.internal.Ref

internal class TotoConfigErrorCallback(private val totoReady: Ref.BooleanRef) : (PHResult.Error) -> Unit {
	override fun invoke(it: PHResult.Error) {
		// Error receiving config
		StartupPerformanceTracker.getInstance().stop()
		// Any code that holds this Ref sees the new value.
		totoReady.element = false
	}
}
