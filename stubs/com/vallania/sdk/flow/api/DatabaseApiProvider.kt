// Stand-in for internal classes of the Maticoo ad SDK (relocated as com.vallania), which the project doesn't have: only
// the members that the merged Runnable androidx.activity.o calls, each doing nothing here.
package com.vallania.sdk.flow.api

interface ApiResultCallback

class DatabaseApiProvider {
    fun a(code: Int, callback: ApiResultCallback?) {
    }
}
