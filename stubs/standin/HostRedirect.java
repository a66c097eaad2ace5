package standin;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for the name service that would lead the app to its own hosts
 * (https://api.service.example/, https://api.app.example/, the forum hosts, and the fixed 203.0.113.x
 * addresses of the older screens). One setting, the system property lovecycles.server (for
 * example http://127.0.0.1:41234, which StandInServer.start() sets), sends every request the app
 * makes to the stand-in server instead: scheme, host and port are replaced, path and query are
 * kept. It is applied in the two places all requests pass: the OkHttp clients of NetworkModule
 * (Retrofit, including the forum search URLs) carry this interceptor, and install() puts a
 * java.net.URL handler in front of every http/https connection (Volley's HurlStack, Glide,
 * jsoup, HttpURLConnection callers). Apache HttpClient, which the oldest screens use, opens its
 * own sockets: those screens pass their address through redirect(). Without the setting nothing is
 * rewritten.
 */
public final class HostRedirect implements Interceptor {
    public static final String SETTING = "lovecycles.server";

    // Made before the URL handler is installed, so they keep the JDK's own handlers: a URL built
    // against one of them with the same scheme uses that handler and is not redirected again.
    private static final URL PLAIN_HTTP = url("http://127.0.0.1/");
    private static final URL PLAIN_HTTPS = url("https://127.0.0.1/");

    public static String server() {
        return System.getProperty(SETTING);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = server();
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            HttpUrl url = request.url();
            if (!url.host().equals(target.host()) || url.port() != target.port()) {
                request = request.newBuilder().url(url.newBuilder().scheme(target.scheme())
                        .host(target.host()).port(target.port()).build()).build();
            }
        }
        return chain.proceed(request);
    }

    /** The address a request to url goes to: on the stand-in server while the setting is on. */
    public static String redirect(String url) {
        String server = server();
        if (server == null) return url;
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host())
                .port(target.port()).build().toString();
    }

    /**
     * Installs the URL handler once per JVM (the flag is a system property, so every Robolectric
     * sandbox sees it).
     */
    public static synchronized void install() {
        if (System.getProperty(SETTING + ".installed") != null) return;
        System.setProperty(SETTING + ".installed", "true");
        URL.setURLStreamHandlerFactory(protocol ->
                protocol.equals("http") || protocol.equals("https") ? new Handler(protocol) : null);
    }

    static URL target(URL url) throws MalformedURLException {
        String server = server();
        if (server == null) {
            return new URL(url.getProtocol().equals("https") ? PLAIN_HTTPS : PLAIN_HTTP, url.toExternalForm());
        }
        URL base = new URL(PLAIN_HTTP, server);
        return new URL(PLAIN_HTTP, "http://" + base.getHost() + ":" + base.getPort() + url.getFile());
    }

    private static URL url(String spec) {
        try {
            return new URL(spec);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Handler extends URLStreamHandler {
        private final String protocol;

        Handler(String protocol) {
            this.protocol = protocol;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return target(url).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            return target(url).openConnection(proxy);
        }

        @Override
        protected int getDefaultPort() {
            return protocol.equals("https") ? 443 : 80;
        }
    }
}
