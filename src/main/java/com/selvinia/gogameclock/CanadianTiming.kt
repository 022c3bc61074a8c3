/*
 * Canadian byo-yomi clock: main time runs first, and when it expires the timer callback switches
 * to byo-yomi, reloads the timer with byoyomiTime seconds and restarts it. Each turn ended in
 * byo-yomi counts toward maxByoyomiMoves, and reaching that count refills the period. A second
 * expiry sets timedOut. reset() restores main time and clears the counters.
 */
package com.selvinia.gogameclock

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class CanadianTiming(private val initialTime: Long = 20 * 60, private val byoyomiTime: Long = 10 * 60,
                     private val maxByoyomiMoves: Long = 25) : IClock {
    var mainTime by mutableStateOf(true)
    var byoyomi by mutableStateOf(false)
    var byoyomiC = 0L
    override var timedOut by mutableStateOf(false)
    val timer: Timer = Timer(initialTime) {
        if (mainTime) {
            // First timeout. Enter Canadian byo-yomi.
            byoyomi = true
            mainTime = false
            timer.reset(byoyomiTime)
            timer.start()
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
            // With defaults, the 25th byo-yomi move brings the count to 25, so reset() with no
            // argument reloads byoyomiTime, the last time set, and the count restarts.
            if (byoyomi && ++byoyomiC == maxByoyomiMoves) {
                timer.reset()
                byoyomiC = 0
            }
        }
    }

    override fun reset() {
        timer.reset(initialTime)
        timedOut = false
        byoyomiC = 0
        mainTime = true
        byoyomi = false
    }

    override fun isRunning(): Boolean = timer.isRunning()
    override fun update() = timer.update()
    override fun color(): Color = when {
        timedOut -> Colors.loss
        !timer.isRunning() -> Colors.stopped
        byoyomi -> Colors.byoyomi
        else -> Colors.running
    }
    override fun display() = timer.toString() +  "\n" + "%02d".format(maxByoyomiMoves - byoyomiC)
}
