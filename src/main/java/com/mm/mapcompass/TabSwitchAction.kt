package com.mm.mapcompass

import androidx.fragment.app.Fragment

/**
 * Switches MainActivity to a tab: shows its fragment, then marks its bottom-navigation item
 * selected with the item listener held off (switchingTab), so the selection does not switch again.
 */
class TabSwitchAction(private val activity: MainActivity, private val fragment: Fragment, private val menuItemId: Int) : Runnable {
    override fun run() {
        activity.showFragment(fragment)
        activity.switchingTab = true
        activity.bottomNav?.selectedItemId = menuItemId
        activity.switchingTab = false
    }
}
