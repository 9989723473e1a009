/*
 * Treats status 200–399 with no recorded error as success.
 */
package com.inmobi.media

internal fun HttpResponse.isSuccessful(): Boolean = statusCode() in 200..399 && error() == null
