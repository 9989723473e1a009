// Stands in for Google Play services' app set id (play-services-appset is not served): the id and its scope.
package com.google.android.gms.appset

class AppSetIdInfo(val id: String, val scope: Int)
