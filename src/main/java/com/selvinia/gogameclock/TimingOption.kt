/*
 * Timing systems offered to choose from, each with its label.
 */
package com.selvinia.gogameclock

enum class TimingOption(val displayName: String) {
    Absolute("Absolute Timing"),
    Fischer("Fischer Timing"),
    Canadian("Canadian Timing"),
    Japan("Japan Timing")
}
