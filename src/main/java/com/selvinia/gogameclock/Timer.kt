/*
 * Counts down from a time given in seconds, keeping milliseconds in Compose state. It never ticks
 * on its own: start() records the wall-clock start and remaining time, and each update() derives
 * remaining time from them, so callers must poll update(). At zero it stops itself first, then
 * calls onTimeOut, so the callback may reset and restart it.
 */
package com.selvinia.gogameclock

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue

class Timer(initialTime: Long = 60, private val onTimeOut: () -> Unit = {}) {
    private var running = false
    private var startTime: Long = 0
    private var timeAtStart: Long = 0
    private var initialTimeMs = initialTime * 1000
    var timeMillis by mutableLongStateOf(initialTimeMs)

    fun start() {
        if (!running && timeMillis > 0) {
            running = true
            startTime = System.currentTimeMillis()
            timeAtStart = timeMillis
        }
    }

    fun stop() {
        if (running) {
            update()
            running = false
        }
    }

    fun addTime(time: Long) {
        if (running) {
            update()
            // Raising timeAtStart too keeps the next update() from recomputing the added time
            // away.
            timeAtStart += time * 1000
        }
        timeMillis += time * 1000
    }

    // Resets to the given time in seconds (or the last one set when 0) and stops the timer.
    fun reset(time: Long = 0) {
        if (time != 0L) {
            initialTimeMs = time * 1000
        }
        timeMillis = initialTimeMs
        running = false
    }

    fun isRunning(): Boolean = running

    fun update() {
        if (running) {
            val currentTime = System.currentTimeMillis()
            // E.g. 5000 ms at start and 1200 ms elapsed gives 3800; overshoot clamps to 0.
            timeMillis = (timeAtStart - (currentTime - startTime)).coerceAtLeast(0)
            if (timeMillis == 0L) {
                running = false
                onTimeOut()
            }
        }
    }

    // Truncates, so 59999 ms shows 00:59.
    override fun toString(): String {
        val totalSeconds = timeMillis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return "%02d:%02d".format(minutes, seconds)
    }
}
