/*
 * Japanese byo-yomi clock: after main time, the player gets maxByoyomi periods of byoyomiTime
 * seconds, and ending a turn refills the current period. All transitions happen in the timer
 * callback, which runs when the timer hits zero.
 */
package com.selvinia.gogameclock

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/** implements Byo-yomi  */
class JapanTiming(private val initialTime: Long = 20 * 60, byoyomiTime: Long = 30, private val maxByoyomi: Long = 5) : IClock {
    var mainTime by mutableStateOf(true)
    var byoyomi by mutableStateOf(false)
    var byoyomiC = maxByoyomi
    override var timedOut by mutableStateOf(false)
    /**
     * Traced with maxByoyomi 5: main time expiring sets the count to 4 and starts a period; later
     * expiries give 3, 2, 1, 0, clearing byoyomi at 0, so the fifth period's expiry sets timedOut.
     */
    val timer: Timer = Timer(initialTime) {
        if (mainTime) {
            byoyomi = true
            mainTime = false
        }
        if (byoyomi) {
            timer.reset(byoyomiTime)
            timer.start()
            byoyomiC--
            if (byoyomiC == 0L) {
                byoyomi = false
            }
        } else {
            timedOut = true
        }
    }

    override fun start() {
        timer.start()
    }

    override fun stop() {
        timer.stop()
    }

    override fun updateMovesAndStop() {
        if (timer.isRunning()) {
            timer.stop()
            // reset() with no argument reloads byoyomiTime, the last time set.
            if (!mainTime) {
                timer.reset()
            }
        }
    }

    override fun isRunning(): Boolean = timer.isRunning()
    override fun update() = timer.update()
    override fun reset() {
        timer.reset(initialTime)
        timedOut = false
        byoyomiC = maxByoyomi
        mainTime = true
        byoyomi = false
    }

    override fun color(): Color = when {
        timedOut -> Colors.loss
        !timer.isRunning() -> Colors.stopped
        byoyomiC < maxByoyomi -> Colors.byoyomi
        else -> Colors.running
    }

    override fun display() = timer.toString() +  "\n" + "%02d".format(byoyomiC)
}
