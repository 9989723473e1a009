// Stand-in for internal classes of the Maticoo ad SDK (relocated as com.vallania), which the project doesn't have: only
// the members that the merged callback com.google.firebase.crashlytics.internal.common.h calls, each doing nothing here.
package com.vallania.sdk.base.common.executor

interface n {
    fun a(result: Any?)
}
