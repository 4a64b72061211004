package com.drasavik.videodownforfb;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.*;

/**
 * Test helper: a small HTTP(S) server on this machine. It answers with the header spelled
 * "Content-Length" and honours "Range" with 206, as Aria needs. The hosts the app names are
 * pointed at 127.0.0.1 through -Djdk.net.hosts.file (see pom.xml); the HTTPS certificate is made
 * here with keytool and trusted through javax.net.ssl.trustStore.
 */
public class LocalServer implements Closeable {
    /**
     * Space-separated; the same list feeds the hosts file and the certificate's SAN entries, so a
     * host added here is both resolved locally and accepted by hostname checks.
     */
    static final String HOSTS = "api.dailymotion.com www.dailymotion.com vimeo.com player.vimeo.com";
    /**
     * Concurrent because put runs on the test thread while answer threads read it.
     */
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /** While set, bodies go out slowly (1 KB each 50 ms), so a download stays in progress. */
    public volatile boolean slow;
    private final ServerSocket socket;
    public final String base;

    /**
     * Port 0, as the no-argument constructor passes, lets the system pick a free port.
     */
    public LocalServer(int port, boolean https) throws Exception {
        // Written on every construction, always with the same single line, whichever mode is used.
        Files.write(Paths.get("target/test-hosts"), ("127.0.0.1 localhost " + HOSTS + "\n").getBytes());
        // The socket is created unbound so that setReuseAddress takes effect, since it must be set
        // before bind.
        socket = https ? tls().getServerSocketFactory().createServerSocket() : new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        // Uses the port actually bound, so with port 0 the URL carries the chosen ephemeral port.
        base = (https ? "https://" : "http://") + "127.0.0.1:" + socket.getLocalPort();
        // Daemon, so the accept loop does not keep the JVM alive after the tests end.
        Thread t = new Thread(this::serve);
        t.setDaemon(true);
        t.start();
    }

    public LocalServer() throws Exception {
        this(0, false);
    }

    private static LocalServer https;

    /** The one HTTPS server on port 443, which the app's https host names reach. */
    public static synchronized LocalServer https() throws Exception {
        // Synchronized, so concurrent callers share one instance; the keystore setup and the bind
        // on 443 happen only on the first call.
        if (https == null) https = new LocalServer(443, true);
        return https;
    }

    /** Serves body at path (the query part of a request is ignored). */
    public String put(String path, byte[] body) {
        // A later put on the same path replaces the body. The path should begin with "/", because
        // answer matches on the request path after it strips the scheme, host and query.
        bodies.put(path, body);
        return base + path;
    }

    public String put(String path, String body) {
        return put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    private static SSLContext tls() throws Exception {
        File store = new File("target/test-tls.p12");
        // An existing keystore is reused across runs, so keytool only runs when target has been
        // cleaned.
        if (!store.exists()) {
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String h : HOSTS.split(" ")) san.append(",dns:").append(h);
            Process p = new ProcessBuilder("keytool", "-genkeypair", "-alias", "local", "-keyalg", "RSA",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
                    "-dname", "CN=localhost", "-validity", "30", "-ext", san.toString()).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        // These set the default trust store that JSSE reads when it first builds its default
        // context, which is how clients in this JVM come to accept the self-signed certificate.
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        // Null trust managers and a null random source select the provider's defaults; only the
        // key managers matter for a server socket.
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void serve() {
        // accept throws once close() closes the socket, and that exception ends the loop.
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                new Thread(() -> answer(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket s) {
        try (Socket c = s) {
            // ISO-8859-1 maps each byte to one char, so header lines read back unchanged.
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            if (line == null) return;
            String[] req = line.split(" ");
            String range = null;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // The header name is matched case-insensitively, and a later Range line replaces
                // an earlier one.
                if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
            }
            String path = req[1].replaceFirst("^https?://[^/]+", "").split("\\?")[0];
            byte[] body = bodies.get(path);
            OutputStream out = c.getOutputStream();
            if (body == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                return;
            }
            // By default the whole body is sent; for an empty body to is -1, which gives
            // Content-Length 0 and no writes.
            int from = 0, to = body.length - 1;
            String status = "200 OK", extra = "";
            if (range != null && range.startsWith("bytes=")) {
                // The limit of -1 keeps a trailing empty part, so "bytes=100-" splits into "100"
                // and "" and stays open-ended. For a 1000-byte body that gives Content-Range bytes
                // 100-999/1000 and Content-Length 900, and "bytes=0-4999" is cut back to 0-999. A
                // form like "bytes=-500" makes parseInt throw, and the connection closes with no
                // reply.
                String[] r = range.substring(6).split("-", -1);
                from = Integer.parseInt(r[0]);
                if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
                status = "206 Partial Content";
                extra = "Content-Range: bytes " + from + "-" + to + "/" + body.length + "\r\n";
            }
            String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=utf-8";
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nAccept-Ranges: bytes\r\n" + extra
                    + "Content-Length: " + (to - from + 1) + "\r\nConnection: close\r\n\r\n").getBytes());
            // HEAD gets the same headers, Content-Length included, but no body bytes.
            while (!req[0].equals("HEAD") && from <= to) {
                // slow is read on each chunk, so setting it mid-transfer throttles a download
                // already running; each chunk is flushed so the client sees progress at once.
                int n = Math.min(slow ? 1 << 10 : 1 << 16, to - from + 1);
                out.write(body, from, n);
                out.flush();
                from += n;
                if (slow) Thread.sleep(50);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void close() throws IOException {
        // Stops only new accepts; answer threads already running finish or fail on their own
        // sockets.
        socket.close();
    }
}
