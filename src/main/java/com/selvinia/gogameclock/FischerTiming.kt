/*
 * Fischer clock: one Timer holds the remaining time, and each turn that ends while running adds
 * fischerIncrement seconds after stopping. Running out sets timedOut through the timer callback.
 */
package com.selvinia.gogameclock

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class FischerTiming(initialTime: Long = 10 * 60, private val fischerIncrement: Long = 10) : IClock {
    val fischerIncrementMillis = fischerIncrement * 1000

    override var timedOut by mutableStateOf(false)

    val timer = Timer(initialTime) { timedOut = true }

    override fun start() {
        timer.start()
    }

    override fun stop() {
        timer.stop()
    }

    override fun updateMovesAndStop() {
        if (!timer.isRunning()) return

        timer.stop()
        // Stopping first means addTime only bumps timeMillis; e.g. 4000 ms left becomes 14000 ms
        // with the default increment.
        timer.addTime(fischerIncrement)
    }

    override fun reset() {
        timer.reset()
        timedOut = false
    }

    override fun isRunning(): Boolean = timer.isRunning()
    override fun update() = timer.update()
    override fun color(): Color = when {
        timedOut -> Colors.loss
        !timer.isRunning() -> Colors.stopped
        // Warns once less than one increment remains, 10000 ms by default.
        timer.timeMillis < fischerIncrementMillis -> Colors.byoyomi
        else -> Colors.running
    }
    override fun display() = timer.toString() +  "\n" + "+%02d".format(fischerIncrement)
}
