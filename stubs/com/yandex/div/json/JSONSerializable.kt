// Stands in for DivKit's com.yandex.div.json.JSONSerializable (Yandex DivKit is not served).
package com.yandex.div.json

import org.json.JSONObject

interface JSONSerializable {
    fun writeToJSON(): JSONObject
}
