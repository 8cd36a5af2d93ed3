package com.dorlavia.srmi;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.ssl.SSLContexts;

/**
 * HTTPS for the HttpSrmiClient: the certificates trusted by the JRE, with a strict or a browser compatible check of
 * the host name.
 */
public class SSLSocketFactoryUtil {

    public static void initHttpsSchemeRegistry(SchemeRegistry schemeRegistry, boolean strictHostnameVerifier, int port) {
        SSLSocketFactory socketFactory = new SSLSocketFactory(SSLContexts.createDefault(),
                strictHostnameVerifier ? SSLSocketFactory.STRICT_HOSTNAME_VERIFIER : SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", port, socketFactory));
    }
}
