package com.mm.mapcompass

import android.os.Build
import android.os.VibrationEffect
import kotlin.math.roundToInt

/**
 * LevelFragment's refresh, run every 20 ms while its view exists: turns the luopan the short way
 * towards the heading, shows the degrees and the cardinal direction, and vibrates once when the
 * heading enters the selected god's sector.
 */
class LevelRefreshTask(private val fragment: LevelFragment) : Runnable {
    override fun run() {
        val binding = fragment.binding ?: return
        var diff = fragment.currentAngle - fragment.targetAngle
        if (diff > 180) {
            diff -= 360
        } else if (diff < -180) {
            diff += 360
        }
        val ratio = fragment.smoothingFactor * (fragment.interpolator?.getInterpolation(0.3f) ?: 1f)
        fragment.targetAngle = (fragment.targetAngle + ratio * diff + 720) % 360
        binding.luopan.angle = fragment.targetAngle
        binding.luopan.invalidate()

        // the dial turns against the heading, so the heading is its opposite
        val heading = (360 - fragment.targetAngle.roundToInt()) % 360
        binding.degreesText.text = fragment.getString(StringIds.degrees, heading)
        val sector = ((heading + 22) / 45) % 8
        binding.cardinalText.text = fragment.getString(SECTOR_NAMES[sector])

        if (sector != fragment.lastDirection) {
            val godSector = when (fragment.selectedMode) {
                0 -> fragment.caiSector
                1 -> fragment.fuSector
                else -> fragment.xiSector
            }
            if (sector == godSector && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fragment.vibrator?.vibrate(VibrationEffect.createOneShot(100L, 255))
            }
            fragment.lastDirection = sector
        }
        fragment.refreshTimer.postDelayed(this, 20)
    }

    companion object {
        private val SECTOR_NAMES = intArrayOf(
            StringIds.cardinal_direction_north, StringIds.cardinal_direction_northeast,
            StringIds.cardinal_direction_east, StringIds.cardinal_direction_southeast,
            StringIds.cardinal_direction_south, StringIds.cardinal_direction_southwest,
            StringIds.cardinal_direction_west, StringIds.cardinal_direction_northwest,
        )
    }
}
