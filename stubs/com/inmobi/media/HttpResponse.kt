// Stands in for the InMobi SDK's HttpResponse (not served): the status code and error of a finished
// request, read by isSuccessful().
package com.inmobi.media

class HttpResponse(private val statusCode: Int, private val error: Any? = null) {

    fun statusCode(): Int = statusCode

    fun error(): Any? = error
}
