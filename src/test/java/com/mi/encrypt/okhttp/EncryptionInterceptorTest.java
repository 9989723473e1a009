/*
 * Runs EncryptionInterceptor against a local HTTPS MockWebServer whose dispatcher plays the
 * server's side. It RSA-decrypts an AES key and IV from X-MI-XKEY with the certificate's private
 * key, decrypts the body into a JSON envelope kept in decrypted, and answers with AES-encrypted
 * JSON, gzipped when gzipReply is set. A request without the key header gets "plain " plus its
 * method, showing it went out unencrypted. Each test sends a request through the client, then
 * compares the plain reply, the request as recorded on the wire, and the envelope.
 */
package com.mi.encrypt.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.work.impl.model.c;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A local HTTPS server that reads the client's key as the protocol sends it: RSA under its certificate. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionInterceptorTest {
    private final HeldCertificate serverCert = new HeldCertificate.Builder().rsa2048()
            .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();
    private final MockWebServer server = new MockWebServer();
    private OkHttpClient client;
    /**
     * Written on the server's dispatcher thread and read by the test thread, hence volatile.
     */
    private volatile JSONObject decrypted;
    private volatile boolean gzipReply;

    @Before
    public void setUp() throws Exception {
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(serverCert).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return reply(request);
                } catch (Exception e) {
                    // Any failure while decrypting becomes a 400 carrying the exception text, so
                    // the test sees a wrong body instead of a hung call.
                    return new MockResponse().setResponseCode(400).setBody(e.toString());
                }
            }
        });
        // Port 0 lets the system choose a free port, and server.url() then builds URLs on it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HandshakeCertificates trust = new HandshakeCertificates.Builder()
                .addTrustedCertificate(serverCert.certificate()).build();
        // The c value gets 0, an array holding v, and a list with the path /api/pay. The tests
        // show that /api/pay requests are encrypted with only v left in the visible query.
        c config = new c(0, new String[] {"v"}, new ArrayList<>(Arrays.asList("/api/pay")));
        client = new OkHttpClient.Builder()
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager())
                .addNetworkInterceptor(new EncryptionInterceptor(config))
                .build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MockResponse reply(RecordedRequest request) throws Exception {
        String xkey = request.getHeader("X-MI-XKEY");
        if (xkey == null) {
            return new MockResponse().setBody("plain " + request.getMethod());
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, serverCert.keyPair().getPrivate());
        // The header text after its first 16 characters is Base64 RSA ciphertext. Bytes 0 to 15 of
        // the plain result form the AES key, and bytes 16 to 31 the IV.
        byte[] raw = rsa.doFinal(Base64.getDecoder().decode(xkey.substring(16)));
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOfRange(raw, 0, 16), "AES");
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(raw, 16, 32));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, key, iv);
        // The decrypted body is a JSON envelope holding the original method, query and body.
        decrypted = new JSONObject(new String(aes.doFinal(request.getBody().readByteArray()), StandardCharsets.UTF_8));
        // The reply is encrypted under the same key and IV, so the client can decrypt it with the
        // key it sent.
        aes.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] answer = aes.doFinal("{\"paid\":true}".getBytes(StandardCharsets.UTF_8));
        MockResponse response = new MockResponse().setHeader("X-MI-XFLAG", "1").setHeader("Content-Type", "application/json");
        if (gzipReply) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(answer);
            }
            // The compressed ciphertext is marked as gzip, so the client must unzip it before
            // decrypting.
            return response.setHeader("Content-Encoding", "gzip").setBody(new Buffer().write(zipped.toByteArray()));
        }
        return response.setBody(new Buffer().write(answer));
    }

    private String call(Request request) throws Exception {
        // try-with-resources closes the response after the body has been read as a string.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void matchingPathIsSentEncryptedAndTheReplyReadInPlain() throws Exception {
        // The GET to /api/pay goes out as a POST with only v=1 left in the URL, plus protocol 2,
        // version 2.4 and flag 1. The envelope keeps the original method GET, the full query
        // including secret, and an empty body.
        String body = call(new Request.Builder().url(server.url("/api/pay?v=1&secret=abc")).build());

        assertEquals("{\"paid\":true}", body);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("/api/pay?v=1", recorded.getPath());
        assertEquals("2", recorded.getHeader("X-MI-XPROTOCOL"));
        assertEquals("2.4", recorded.getHeader("X-MI-XVERSION"));
        assertEquals("1", recorded.getHeader("X-MI-XFLAG"));
        assertEquals("GET", decrypted.getString("method"));
        assertEquals("v=1&secret=abc", decrypted.getString("query"));
        assertEquals("", decrypted.getString("body"));
    }

    @Test
    public void postBodyTravelsInsideAndGzippedReplyIsUnpacked() throws Exception {
        gzipReply = true;
        // /other is not in the path list, yet a request carrying flag 2 is still encrypted. The
        // flag is kept, and the form body travels inside the envelope as Base64.
        RequestBody form = RequestBody.create("sku=1", MediaType.get("text/plain"));
        Request request = new Request.Builder().url(server.url("/other")).header("X-MI-XFLAG", "2").post(form).build();

        assertEquals("{\"paid\":true}", call(request));
        assertEquals("2", server.takeRequest().getHeader("X-MI-XFLAG"));
        assertEquals("POST", decrypted.getString("method"));
        assertEquals("sku=1", new String(Base64.getDecoder().decode(decrypted.getString("body")), StandardCharsets.UTF_8));
    }

    @Test
    public void flagFourAndOtherPathsGoOutPlainWithoutTheFlagHeader() throws Exception {
        // Flag 4 sends even a listed path out plain: the query is untouched and the flag header is
        // removed, while the protocol header is still added.
        Request forced = new Request.Builder().url(server.url("/api/pay?v=1")).header("X-MI-XFLAG", "4").build();
        assertEquals("plain GET", call(forced));
        RecordedRequest recorded = server.takeRequest();
        assertEquals("/api/pay?v=1", recorded.getPath());
        assertNull(recorded.getHeader("X-MI-XFLAG"));
        assertEquals("2", recorded.getHeader("X-MI-XPROTOCOL"));

        // A path outside the list goes out plain with its query kept whole.
        assertEquals("plain GET", call(new Request.Builder().url(server.url("/home?secret=1")).build()));
        assertEquals("/home?secret=1", server.takeRequest().getPath());
    }
}
