/*
 * Encrypts HTTPS GET and POST calls in an OkHttp chain. The original method, query string, headers
 * and body are packed into JSON, encrypted with AES-CBC under the key and IV from CryptoKeyHolder,
 * and sent as a POST body. The raw key is RSA-encrypted under the server certificate's public key,
 * cached per key, and sent together with the client key in X-MI-XKEY. intercept asks resolveFlag
 * whether to encrypt, has encryptRequest build the new request, and decrypts responses whose
 * X-MI-XFLAG is 1. Any failure falls back to proceedStripped, which sends the request without the
 * X-MI-XFLAG and X-MI-XKEY headers.
 */
package com.mi.encrypt.okhttp

import android.text.TextUtils
import android.util.Base64

import androidx.work.impl.model.c

import com.mi.encrypt.internal.crccr.CryptoKeyHolder

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPublicKey
import java.util.Arrays
import java.util.Collections
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLSocket

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http.promisesBody

import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import okio.buffer

import org.json.JSONArray
import org.json.JSONObject

class EncryptionInterceptor(handler: c) : Interceptor {

    /**
     * Holds path suffixes that make resolveFlag return 1; null or empty means no path matches.
     * keepHeaders lists the query parameter names that encryptRequest leaves in the URL.
     */
    private var bypassPaths: ArrayList<String>? = handler.c_3 as ArrayList<String>?
    private val keepHeaders: Array<out String>? = handler.d_3 as Array<out String>?

    companion object {
        // When stripped is false, it removes X-MI-XFLAG and X-MI-XKEY before proceeding. Header
        // names are matched case-insensitively through the TreeSet. A builder is created only when
        // one of these headers is present, so a request without them is passed on unchanged. Every
        // call in this class passes false.
        @JvmStatic
        fun proceedStripped(chain: RealInterceptorChain, request: Request, stripped: Boolean): Response {
            var request = request
            if (!stripped) {
                val headers: Headers = request.headers
                val treeSet: MutableSet<String> =
                    TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
                for (i in 0 until headers.size) {
                    treeSet.add(headers.name(i))
                }
                val hs: MutableSet<String> = Collections.unmodifiableSet(treeSet)
                var builder: Request.Builder? = null
                if (hs.contains("X-MI-XFLAG")) {
                    builder = request.newBuilder()
                    builder!!.removeHeader("X-MI-XFLAG")
                }
                if (hs.contains("X-MI-XKEY")) {
                    if (builder == null)
                        builder = request.newBuilder()
                    builder!!.removeHeader("X-MI-XKEY")
                }
                if (builder != null)
                    request = builder.build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Returns 1, 2 or 4 when X-MI-XFLAG holds exactly that number. A missing header, another
     * number, or a non-number (parsing fails and t stays 0) falls through to the path check. That
     * check returns 1 if the encoded path ends with any entry in bypassPaths, and 4 otherwise.
     * Example: header "3", path "/api/login" and bypassPaths ["login"] give 1; with no match the
     * result is 4, which intercept treats as "send unencrypted".
     */
    fun resolveFlag(request: Request): Int {
        val flag = request.headers["X-MI-XFLAG"]
        var permitEncryption = 0
        if (!TextUtils.isEmpty(flag)) {
            var t = 0
            try {
                t = flag!!.toInt()
            } catch (ignored: Exception) {
            }
            if (t == 1)
                permitEncryption = 1
            else if (t == 2)
                permitEncryption = 2
            else if (t == 4)
                permitEncryption = 4
        }
        if (permitEncryption != 0)
            return permitEncryption

        val url: HttpUrl? = request.url
        if (url != null) {
            val path: String? = url.encodedPath
            if (!TextUtils.isEmpty(path)) {
                val urls: ArrayList<String>? = bypassPaths
                if (!urls.isNullOrEmpty()) {
                    for (i in urls.indices) {
                        if (path!!.endsWith(urls[i]))
                            return 1
                    }
                }
            }
        }
        return 4
    }

    /**
     * Reads the whole body into memory, or uses an empty array if there is no body, and wraps the
     * method, raw query string, headers and Base64 body into JSON. The JSON is then encrypted. The
     * returned builder keeps the original headers but switches to POST with the ciphertext as
     * body. Its URL drops every query parameter except those whose names are in keepHeaders.
     */
    fun encryptRequest(request: Request): Request.Builder {
        var content: ByteArray?
        val body: RequestBody? = request.body
        if (body != null) {
            val buffer = Buffer()
            body.writeTo(buffer)
            val len = buffer.size
            content = buffer.readByteArray(len)
        } else {
            content = ByteArray(0)
        }

        val headers: MutableMap<String, MutableList<String>> = HashMap()
        val httpUrl: HttpUrl = request.url
        val encodedPath: String = httpUrl.encodedQuery ?: ""
        val query: MutableMap<String, MutableList<String>> = HashMap()
        // headers only receives the entries of query, which is empty here, so the JSON headers
        // object is written as {}.
        headers.putAll(query)

        val jsonObject = JSONObject()
        // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
        val body64: String = Base64.encodeToString(content, Base64.NO_WRAP)
        jsonObject.put("method", request.method)
        jsonObject.put("query", encodedPath)
        val hJsonObject = JSONObject()
        for (entry in headers.entries) {
            val hvJsonArray = JSONArray()
            val hv: MutableList<String>? = entry.value
            if (hv != null) {
                for (v in hv) {
                    hvJsonArray.put(v)
                }
            }
            hJsonObject.put(entry.key, hvJsonArray)
        }
        jsonObject.put("headers", hJsonObject)
        jsonObject.put("body", body64)
        val jsonData: String = jsonObject.toString()

        val isHolder: CryptoKeyHolder = CryptoKeyHolder.getInstance()
        val keySpec = SecretKeySpec(isHolder.aesKey as ByteArray, "AES")
        val ivSpec = IvParameterSpec(isHolder.aesIv as ByteArray)
        val aes = Cipher.getInstance("AES/CBC/PKCS5Padding")
        aes.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        // The JSON is encoded as UTF-8 before encryption; PKCS5 padding always adds bytes up to
        // the next multiple of 16, so 30 bytes become 32 and 32 become 48.
        val encrypted = aes.doFinal(jsonData.toByteArray())

        // The original body's content type is kept, even if it is null; a request without a body,
        // such as a GET, gets application/octet-stream.
        val contentType: MediaType? =
            if (body != null) body.contentType() else "application/octet-stream".toMediaTypeOrNull()
        val newBody =
            RequestBody.create(contentType, encrypted)

        val urlBuilder = httpUrl.newBuilder()
        // query(null) clears every parameter. The loop then re-adds, in their original order, only
        // parameters whose names are in keepHeaders, repeated names included.
        urlBuilder.query(null)
        val keepHeaders = keepHeaders
        if (keepHeaders != null) {
            val keepHeaderList: MutableSet<String?> =
                HashSet<String?>(
                    Arrays.asList(
                        *keepHeaders
                    )
                )
            for (i in 0 until httpUrl.querySize) {
                val name: String = httpUrl.queryParameterName(i)
                if (keepHeaderList.contains(name)) {
                    urlBuilder.addQueryParameter(
                        name,
                        httpUrl.queryParameterValue(i)
                    )
                }
            }
        }

        val newUrl = urlBuilder.build()

        val defaultReqBuilder = request.newBuilder()
        defaultReqBuilder.url(newUrl)
        // Content-Length is set to the ciphertext size, so any length the caller supplied for the
        // plaintext is replaced.
        defaultReqBuilder.header(
            "Content-Length",
            newBody.contentLength()
                .toString()
        )
        // A GET also becomes a POST here; the original method survives only inside the encrypted
        // JSON.
        return defaultReqBuilder.method("POST", newBody)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        // 添加协议版本
        val version = "2.4-SNAPSHOT".split("-")
        var versionCode = "2.4-SNAPSHOT"
        if (version.size > 0) {
            versionCode = version[0]
        }
        val build = realChain.request().newBuilder()
        // Both headers are added to every request, including those later sent unencrypted through
        // proceedStripped.
        build.addHeader("X-MI-XPROTOCOL", "2")
        build.addHeader("X-MI-XVERSION", versionCode)
        val request = build.build()

        val httpUrl: HttpUrl = request.url
        // Only HTTPS GET or POST requests whose flag is not 4 are encrypted. Every other request
        // reaches the final proceedStripped call.
        if (httpUrl.isHttps) {
            val method: String = request.method
            if ("GET".equals(method, ignoreCase = true) || "POST".equals(method, ignoreCase = true)) {
                val flag = resolveFlag(request)
                if (flag != 4) {
                    // The server key comes from the live TLS socket. OkHttp gives no connection to
                    // application interceptors, so there connection!! throws inside the try and
                    // the request is sent unencrypted.
                    val connection: RealConnection? = realChain.connection() as RealConnection?

                    var serverKey: RSAPublicKey? = null
                    try {
                        // 获取服务器端公钥
                        val sslSocket: SSLSocket = connection!!.socket() as SSLSocket
                        val peers: Array<Certificate> = sslSocket.session.peerCertificates
                        // The first peer certificate, the server's own, supplies the RSA key; a
                        // key of another type fails the cast and leads to the unencrypted
                        // fallback.
                        val publicKey: RSAPublicKey = peers[0].publicKey as RSAPublicKey
                        var i = 0
                        while (i < peers.size) {
                            val cert: Certificate = peers[i]
                            if (cert is X509Certificate) {
                                cert.issuerX500Principal.toString()
                                cert.subjectX500Principal.toString()
                            }
                            val key = cert.publicKey
                            key.toString()
                            i++
                        }
                        serverKey = publicKey
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        serverKey = null
                    }
                    if (serverKey == null) {
                        return proceedStripped(realChain, request, false)
                    }
                    var encryptedRequest: Request? = null
                    try {
                        val isHolder: CryptoKeyHolder = CryptoKeyHolder.getInstance()
                        // Maps each server key to its Base64 RSA-encrypted raw key, so RSA
                        // encryption is normally done once per distinct server key and reused
                        // afterwards.
                        val keyCache = isHolder.encryptedKeyCache as ConcurrentHashMap<RSAPublicKey, String>
                        if (!keyCache.containsKey(serverKey)) {
                            val rawKey = isHolder.rawKey as ByteArray
                            val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                            rsa.init(Cipher.ENCRYPT_MODE, serverKey)
                            keyCache[serverKey] = Base64.encodeToString(rsa.doFinal(rawKey), Base64.NO_WRAP)
                        }
                        val rsaKey: String? = keyCache[serverKey]
                        val clientKey: String? = CryptoKeyHolder.getInstance().clientKey as String?

                        val requestBuilder: Request.Builder = encryptRequest(request)
                        // X-MI-XKEY is the client key directly followed by the Base64 RSA block.
                        // Because String?.plus is used, a null clientKey or rsaKey appears as the
                        // text "null".
                        requestBuilder.header("X-MI-XKEY", clientKey + rsaKey)
                        // resolveFlag runs again on the unencrypted request, so the header carries
                        // the same value chosen above, 1 or 2.
                        requestBuilder.header(
                            "X-MI-XFLAG", resolveFlag(request)
                                .toString()
                        )
                        encryptedRequest = requestBuilder.build()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        encryptedRequest = null
                    }

                    // Building or encrypting can fail on missing CryptoKeyHolder values, cipher
                    // errors or body write errors; all of these lead to the unencrypted fallback.
                    if (encryptedRequest == null) {
                        return proceedStripped(realChain, request, false)
                    }
                    var response: Response = realChain.proceed(encryptedRequest)
                    val headers: Headers = response.headers
                    var respFlag: String? = headers["X-MI-XFLAG"]
                    if (respFlag == null) {
                        respFlag = null
                    }
                    // Only a response whose X-MI-XFLAG parses to 1 and that promises a body is
                    // decrypted; any other response is returned as received.
                    if (!TextUtils.isEmpty(respFlag)) {
                        var t = 0
                        try {
                            t = respFlag!!.toInt()
                        } catch (ignored: Exception) {
                        }
                        var newHeaders: Headers? = null
                        if (t == 1 && response.promisesBody()) {
                            try {
                                val responseBody: ResponseBody = response.body!!
                                val type: String? =
                                    headers[
                                        "Content-Type"
                                    ]
                                val lengthObj: Long = responseBody.contentLength()
                                val source: BufferedSource = responseBody.source()
                                // Buffers the entire body in memory. The clones below read a copy,
                                // so the original source's buffer is not drained.
                                source.request(Long.MAX_VALUE)
                                val buffer = source.buffer
                                val encoding =
                                    headers[
                                        "Content-Encoding"
                                    ]
                                var responseBody64: ResponseBody
                                // With gzip the ciphertext is compressed, so it is gunzipped
                                // first. The body length becomes -1, and Content-Encoding and
                                // Content-Length are removed because they describe the compressed
                                // bytes.
                                if ("gzip".equals(encoding, ignoreCase = true)) {
                                    // 兼容服务器返回gzip数据的场景
                                    val gzipSource = GzipSource(buffer.clone())
                                    val real: BufferedSource = gzipSource.buffer()
                                    responseBody64 = real.asResponseBody(type?.toMediaTypeOrNull(), -1L)

                                    // 移除这两个header对应字段
                                    val resHeaders = headers.newBuilder()
                                    resHeaders.removeAll("Content-Encoding")
                                    resHeaders.removeAll("Content-Length")
                                    newHeaders = resHeaders.build()
                                } else {
                                    responseBody64 = buffer.clone().asResponseBody(type?.toMediaTypeOrNull(), lengthObj)
                                }
                                val encBody: ByteArray = responseBody64.bytes()
                                val isHolder: CryptoKeyHolder = CryptoKeyHolder.getInstance()
                                val keySpec = SecretKeySpec(isHolder.aesKey as ByteArray, "AES")
                                val ivSpec = IvParameterSpec(isHolder.aesIv as ByteArray)
                                val aes = Cipher.getInstance("AES/CBC/PKCS5Padding")
                                aes.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                                // Uses the same key and IV as the request. A bad key or padding
                                // throws, and the catch below then returns the response as
                                // received.
                                val b: ByteArray = aes.doFinal(encBody)
                                val builder: Response.Builder = response.newBuilder()
                                if (newHeaders != null) {
                                    builder.headers(newHeaders)
                                }
                                // The decrypted body keeps the original content type. Its
                                // Content-Length is set to the plaintext size, which overrides the
                                // value copied from the encrypted response.
                                val decryptedBody = ResponseBody.create(responseBody.contentType(), b)
                                builder.header("Content-Length", decryptedBody.contentLength().toString())
                                builder.body(decryptedBody)
                                response = builder.build()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    return response
                }
            }
        }

        // Non-HTTPS requests, methods other than GET and POST, and requests with flag 4 are sent
        // here without the X-MI-XFLAG and X-MI-XKEY headers.
        return proceedStripped(realChain, request, false)
    }
}
