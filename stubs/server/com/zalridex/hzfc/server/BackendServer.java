// Replacement for the app's own backend server (which can't be had): an in-process HTTP(S) server the app reaches as its JVM proxy.
package com.zalridex.hzfc.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Start with {@link #start()}: it listens on a free loopback port as the JVM's http and https proxy, so the app's
 * URLs (many placeholder hosts) all arrive here and are routed on their path. https requests come through the
 * proxy's CONNECT tunnel and meet a certificate made at start, which this JVM is set to trust.
 */
public final class BackendServer {

    private static final String[] PROXY_PROPS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final Backend backend;
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket front;
    private final Map<String, String> oldProps = new HashMap<>();
    private final SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final HostnameVerifier oldVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private BackendServer(String seed) throws Exception {
        backend = new Backend(seed);
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::handle);
        https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.createContext("/", this::handle);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.start();
        https.start();
        front = new ServerSocket(0, 50, lo);
        Thread accept = new Thread(this::acceptLoop, "backend-proxy");
        accept.setDaemon(true);
        accept.start();
        for (String k : PROXY_PROPS) oldProps.put(k, System.getProperty(k));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
    }

    /** Starts a fresh server seeded from stubs/server/seed.json (relative to the working directory, the project). */
    public static BackendServer start() {
        return start(Paths.get("stubs", "server", "seed.json"));
    }

    public static BackendServer start(Path seed) {
        try {
            return new BackendServer(Files.readString(seed));
        } catch (Exception e) {
            throw new IllegalStateException("backend server did not start", e);
        }
    }

    /** The proxy port (http and https). */
    public int port() {
        return front.getLocalPort();
    }

    /** The last SMS code issued to this phone by sendMobileCode / sendMobileCodeDir, or null. */
    public String codeFor(String phone) {
        synchronized (backend) {
            return backend.codeFor(phone);
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        https.stop(0);
        for (String k : PROXY_PROPS) {
            if (oldProps.get(k) == null) System.clearProperty(k);
            else System.setProperty(k, oldProps.get(k));
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(oldVerifier);
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").trim();
            String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : ex.getRequestHeaders().getFirst("Host");
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            else form(new String(body, StandardCharsets.UTF_8), params);
            Backend.Req req = new Backend.Req(host, params, files, ex.getRequestHeaders().getFirst("userId"),
                    ex.getRequestHeaders().getFirst("compId"), ex.getRequestHeaders().getFirst("channelId"));
            Object out;
            synchronized (backend) {
                out = backend.call(path, req);
            }
            if (out instanceof Backend.Raw) {
                Backend.Raw raw = (Backend.Raw) out;
                ex.getResponseHeaders().set("Content-Type", raw.type);
                if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
                send(ex, raw.status, raw.body);
            } else if (out instanceof String) {
                ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
                send(ex, 200, ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                send(ex, 200, JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: file parts into files (by file name), the others into params. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delim, start), headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher file = FILE.matcher(head), name = NAME.matcher(head);
            if (file.find()) files.put(file.group(1), content);
            else if (name.find()) params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- proxy front and TLS

    /** Each proxy connection: CONNECT is tunnelled to the https server, any other request is passed to the http server. */
    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> serve(client), "backend-proxy-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) { // the request line and headers, up to the blank line
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
            }
            if (head.size() == 0) return;
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), (connect ? https : http).getAddress().getPort())) {
                if (connect) c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                else server.getOutputStream().write(head.toByteArray());
                Thread up = new Thread(() -> copy(c, server), "backend-proxy-up");
                up.setDaemon(true);
                up.start();
                copy(server, c);
                up.join();
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
        try {
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** Makes a self-signed key pair with keytool, serves it, and makes this JVM's https connections trust it. */
    private static SSLContext tls() throws Exception {
        Path dir = Files.createTempDirectory("backend-tls"), file = dir.resolve("server.p12");
        char[] pass = "backend".toCharArray();
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend.example", "-ext", "SAN=dns:api.realty.example",
                "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", "backend", "-keypass", "backend")
                .redirectErrorStream(true).start();
        p.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            keys.load(in, pass);
        }
        Files.delete(file);
        Files.delete(dir);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, pass);
        SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
        server.init(kmf.getKeyManagers(), null, null);

        X509Certificate cert = (X509Certificate) keys.getCertificate("backend");
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("backend", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, tmf.getTrustManagers(), null);
        // The JDK's TLS classes set up their curve table once per JVM from the first "EC" provider. Under Robolectric
        // that is Conscrypt, which cannot describe every curve, so the table is built here with the JDK's own providers.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            server.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        // the certificate names no host: any host name is accepted when the peer is this server
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> {
            try {
                return cert.equals(session.getPeerCertificates()[0]);
            } catch (SSLPeerUnverifiedException e) {
                return false;
            }
        });
        return server;
    }
}
