/*
 * Sends remote calls over HTTP by serializing an SrmiObject into the body of a POST to a fixed
 * URI, then deserializing the reply into a result or rethrowing a returned Throwable. The
 * constructor normalizes the URI and derives the port, then builds one HttpClient whose connection
 * manager and scheme registry depend on the thread-safety flag and the URI scheme. Basic
 * credentials set by authenticate are added as a header to every later POST. close, also reached
 * from finalize, shuts the connection manager down.
 */
package com.dorlavia.srmi;

import com.dorlavia.util.StreamUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpSrmiClient extends AbstractSrmiClient {

    protected final HttpClient httpClient;
    protected final URI uri;
    /**
     * Set or cleared by authenticate and read on each invoke, so credential changes apply to later
     * calls only.
     */
    protected BasicAuthorization basicAuthorization;
    /**
     * Named after SrmiClient, not this class, so it shares that logger's level and handlers.
     */
    protected final Logger LOG = Logger.getLogger(SrmiClient.class.getName());

    public HttpSrmiClient(URI uri) {
        this(uri, false, -1, false, 10000);
    }

    public HttpSrmiClient(URI uri, int timeout) {
        this(uri, false, -1, false, timeout);
    }

    public HttpSrmiClient(URI uri, boolean threadSafe, int maxTotalConnections) {
        this(uri, threadSafe, maxTotalConnections, false, 10000);
    }

    public HttpSrmiClient(URI uri, boolean threadSafe, int maxTotalConnections, boolean strictHostnameVerifier, int timeout) {
        // With no explicit port, both checks run for an https URI: "https" also starts with
        // "http", so 80 is set first and then replaced by 443.
        int port = uri.getPort();
        if (port == -1) {
            if (uri.getScheme().startsWith("http"))
                port = 80;
            if (uri.getScheme().startsWith("https"))
                port = 443;
        }
        URI urlTmp = uri;
        if (uri.toString().endsWith("/") == false) {
            try {
                urlTmp = new URI(uri + "/");
            } catch (URISyntaxException ex) {
                Logger.getLogger(SrmiClient.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // uri must be assigned before getHttpClient runs, because getSchemeRegistry reads this.uri
        // to choose between http and https.
        this.uri = urlTmp;
        this.httpClient = getHttpClient(threadSafe, port, maxTotalConnections, strictHostnameVerifier, timeout);
    }

    protected <T> SrmiResult<T> invoke(final SrmiObject srmiObject) throws Throwable {
        final HttpPost postMethod = new HttpPost(this.uri);
        // A call from a thread whose name contains "AWT" is logged as a warning with an exception
        // attached, which records the caller's stack trace; the call still proceeds.
        if (Thread.currentThread().getName().contains("AWT") == true) {
            LOG.log(Level.WARNING, "CLIENT SIDE -- " + srmiObject + " -- "
                    + Thread.currentThread(), new IllegalStateException("!!! BAD THREAD !!!"));
        } else {
            if (LOG.isLoggable(Level.CONFIG)) {
                LOG.info("CLIENT SIDE -- " + srmiObject + " -- " + Thread.currentThread());
            }
        }
        final byte[] content = StreamUtil.convertToByte(srmiObject);
        postMethod.setEntity(new ByteArrayEntity(content));

        setAuthentication(postMethod);

        HttpResponse httpResponse = this.httpClient.execute(postMethod);
        HttpEntity httpEntity = httpResponse.getEntity();
        try {
            // Any status other than 200 becomes an IOException carrying the code and reason
            // phrase, and the body is not deserialized.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("HTTP error code = ");
                stringBuilder.append(httpResponse.getStatusLine().getStatusCode());
                stringBuilder.append(" ");
                stringBuilder.append(new String(httpResponse.getStatusLine().getReasonPhrase().getBytes(), "UTF-8"));
                throw new IOException(stringBuilder.toString());
            }
            final Object result = StreamUtil.convertToObject(httpEntity.getContent());
            // A Throwable in the reply is rethrown here, so a server-side exception surfaces at
            // the caller of invoke.
            if (result != null && result instanceof Throwable) {
                throw (Throwable) result;
            }
            return (SrmiResult<T>) result;
        } finally {
            // Consuming the entity in finally lets the connection go back to the manager,
            // including on error paths; the single-connection manager needs this before the next
            // request.
            if (httpEntity != null) {
                httpEntity.consumeContent();
            }
        }
    }

    @Override
    public void authenticate(final Authorization authorization) throws Throwable {
        // A null argument clears the stored credentials and then also reaches super.authenticate,
        // since null is not an instance of BasicAuthorization.
        if (authorization == null) {
            this.basicAuthorization = null;
        }
        if ((Object) authorization instanceof BasicAuthorization) {
            this.basicAuthorization = (BasicAuthorization) (Object) authorization;
        } else {
            super.authenticate(authorization);
        }
    }

    protected void setAuthentication(final HttpEntityEnclosingRequestBase heerb) {
        if (this.basicAuthorization != null) {
            heerb.addHeader("Authorization", this.basicAuthorization.getAuthorization());
        }
    }

    /**
     * Returns a fresh BasicHttpParams; subclasses can override it to start getHttpClient from
     * other defaults.
     */
    protected HttpParams getHttpParams() {
        return new BasicHttpParams();
    }

    protected HttpClient getHttpClient(final boolean threadSafe, final int port, final int maxTotalConnections,
            final boolean strictHostnameVerifier, final int timeout) {
        final HttpParams httpParams = getHttpParams();
        ConnManagerParams.setMaxTotalConnections(httpParams, maxTotalConnections);
        // Timeouts are in milliseconds and apply to both connecting and reading; zero or a
        // negative value leaves the library defaults.
        if (timeout > 0) {
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);
        }
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        ClientConnectionManager clientConnectionManager;
        // The thread-safe manager pools up to maxTotalConnections connections for concurrent
        // callers; otherwise a single connection serves one request at a time.
        if (threadSafe == true) {
            clientConnectionManager = new ThreadSafeClientConnManager(
                    httpParams, getSchemeRegistry(strictHostnameVerifier, port));
        } else {
            clientConnectionManager = new SingleClientConnManager(
                    httpParams, getSchemeRegistry(strictHostnameVerifier, port));
        }
        return new DefaultHttpClient(clientConnectionManager, httpParams);
    }

    protected SchemeRegistry getSchemeRegistry(final boolean strictHostnameVerifier, final int port) {
        try {
            final SchemeRegistry schemeRegistry = new SchemeRegistry();
            // An https URI delegates registration to SSLSocketFactoryUtil with the
            // hostname-verification flag; any other scheme registers plain sockets under "http" on
            // the derived port.
            if (this.uri.getScheme().startsWith("https")) {
                SSLSocketFactoryUtil.initHttpsSchemeRegistry(schemeRegistry, strictHostnameVerifier, port);
            } else {
                schemeRegistry.register(new Scheme("http",
                        PlainSocketFactory.getSocketFactory(), port));
            }
            return schemeRegistry;
        } catch (Exception ex) {
            Logger.getLogger(SrmiClient.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    public void close() {
        if (this.httpClient != null) {
            // Shutting the manager down closes its connections, so the client is not meant to be
            // used for further calls afterwards.
            this.httpClient.getConnectionManager().shutdown();
        }
    }

}
