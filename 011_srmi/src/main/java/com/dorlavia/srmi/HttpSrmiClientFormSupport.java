/*
 * Posts a map of form fields as a UTF-8 multipart body to a path under the inherited base URI,
 * using the inherited HTTP client. File values become file parts, and every other value is sent as
 * its toString text. The response body is discarded and only the status is checked, so the caller
 * sees the outcome only as a true return or an IOException.
 */
package com.dorlavia.srmi;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class HttpSrmiClientFormSupport extends HttpSrmiClient {

    /**
     * Delegates with threadSafe false, maxTotalConnections -1, strictHostnameVerifier false and
     * timeout 10000.
     */
    public HttpSrmiClientFormSupport(URI uri) {
        this(uri, false, -1, false, 10000);
    }

    public HttpSrmiClientFormSupport(URI uri, boolean threadSafe, int maxTotalConnections) {
        this(uri, threadSafe, maxTotalConnections, false, 10000);
    }

    public HttpSrmiClientFormSupport(URI uri, boolean threadSafe, int maxTotalConnections, boolean strictHostnameVerifier, int timeout) {
        super(uri, threadSafe, maxTotalConnections, strictHostnameVerifier, timeout);
    }

    public boolean send(final String path, final Map<String, Object> formParams) throws IOException {
        // The path is joined by plain string concatenation, so the base URI and the path must
        // supply the separating slash between them.
        final HttpPost postMethod = new HttpPost(this.uri + path);
        LOG.info("CLIENT SIDE -- " + this.uri + path + " -- " + formParams);
        setAuthentication(postMethod);
        // With null params, the POST is sent without any body.
        if (formParams != null) {
            final MultipartEntity multipartEntity =
                    new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
            for (final Map.Entry<String, Object> entry : formParams.entrySet()) {
                if (entry.getValue() instanceof File) {
                    multipartEntity.addPart(entry.getKey(), new FileBody((File) entry.getValue()));
                } else {
                    // A null value throws NullPointerException here, before any request is sent.
                    multipartEntity.addPart(entry.getKey(), new StringBody(entry.getValue().toString(), Charset.forName("UTF-8")));
                }
            }
            postMethod.setEntity(multipartEntity);
        }
        HttpResponse httpResponse = this.httpClient.execute(postMethod);
        HttpEntity httpEntity = httpResponse.getEntity();
        try {
            // Any non-200 status is logged. For example, a 302 is only logged and still returns
            // true, while a 404 throws with the reason phrase.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                Logger.getLogger(SrmiClient.class.getName()).log(Level.INFO,
                        "Response : " + httpResponse.getStatusLine().getStatusCode());
            }
            if (httpResponse.getStatusLine().getStatusCode() >= 400) {
                throw new IOException(new String(httpResponse.getStatusLine().getReasonPhrase().getBytes(), Charset.forName("UTF-8")));
            }
        } finally {
            // The entity is consumed on every path, including the throw, so the connection can be
            // reused.
            if (httpEntity != null) {
                httpEntity.consumeContent();
            }
        }
        return true;
    }

}
