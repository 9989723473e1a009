// Stands in for Unity Ads' initialization listener (not served), which the project doesn't have: only the members that the merged
// Runnable androidx.activity.o calls. Nothing in the project creates them, so each does nothing here.
package com.unity3d.ads

interface InitializationListener
