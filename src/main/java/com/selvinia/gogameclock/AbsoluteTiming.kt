/*
 * Wraps a single Timer as a sudden-death clock: the whole game's time is one budget in seconds,
 * ending a turn only pauses it, and running out sets timedOut through the timer callback.
 */
package com.selvinia.gogameclock

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class AbsoluteTiming(initialTime: Long = 20 * 60) : IClock {
    /**
     * Milliseconds, compared with timer.timeMillis; with under 5000 ms left, the running clock
     * shows the byo-yomi warning color.
     */
    val byoyomiTime = 5000L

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
        timer.timeMillis < byoyomiTime -> Colors.byoyomi
        else -> Colors.running
    }
    override fun display() = timer.toString()
}
