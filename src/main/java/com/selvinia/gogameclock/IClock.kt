package com.selvinia.gogameclock

import androidx.compose.ui.graphics.Color

/**
 * One player's clock; timedOut becomes true once that player has lost on time.
 */
interface IClock {
    fun start()                // Called to start the timer.
    fun stop()                 // Called when the timer should stop due to an external event.
    fun updateMovesAndStop()   // Called when a player ends his turn.
    fun reset()                // Called to reset the time.
    fun isRunning(): Boolean
    fun update()
    fun color(): Color
    /**
     * May contain a second line with a counter.
     */
    fun display(): String
    val timedOut: Boolean
}
