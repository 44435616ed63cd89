package com.velrono.android.testing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the app's backend and chat API, which can't be had here. HTTP on 127.0.0.1:80 and
 * HTTPS on 127.0.0.1:443, with a certificate made at start by keytool for every host in stubs/hosts.
 * The app reaches it unchanged through -Djdk.net.hosts.file=stubs/hosts. It routes by path only.
 * One per JVM (guarded by a system property: Robolectric loads this class once per sandbox).
 */
public final class StubBackend {
    public static final String PASS = "changeit";

    private StubBackend() {}

    public static File dir() {
        return new File(System.getProperty("backend.dir", "target/stub-backend")).getAbsoluteFile();
    }

    public static void ensureStarted() {
        synchronized (System.getProperties()) { // JVM-wide lock, shared by all class loaders
            if (System.getProperty("backend.started") != null) return;
            try {
                File ks = makeKeystores();
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                http.createContext("/", StubBackend::handle);
                http.start();
                SSLContext serverCtx = serverContext(ks);
                warmUpSunJsse(serverCtx);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(serverCtx));
                https.createContext("/", StubBackend::handle);
                https.start();
                System.setProperty("backend.started", "true");
            } catch (Exception e) {
                throw new IllegalStateException("stand-in backend failed to start", e);
            }
        }
    }

    /** The host names of stubs/hosts (the file jdk.net.hosts.file points at). */
    static List<String> hosts() throws IOException {
        List<String> hosts = new ArrayList<>();
        String file = System.getProperty("jdk.net.hosts.file", "stubs/hosts");
        for (String line : java.nio.file.Files.readAllLines(new File(file).toPath())) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length > 1 && !parts[0].startsWith("#")) hosts.add(parts[1]);
        }
        return hosts;
    }

    /** keytool -genkeypair with SANs, then a trust store holding only that certificate. */
    static File makeKeystores() throws Exception {
        File d = dir();
        d.mkdirs();
        File ks = new File(d, "server.p12"), crt = new File(d, "server.crt"), trust = new File(d, "trust.p12");
        ks.delete();
        trust.delete();
        crt.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : hosts()) san.append(",dns:").append(host);
        keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", san.toString(),
                "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
        keytool("-exportcert", "-rfc", "-alias", "backend", "-keystore", ks.getPath(), "-storepass", PASS, "-file", crt.getPath());
        keytool("-importcert", "-noprompt", "-alias", "backend", "-file", crt.getPath(),
                "-keystore", trust.getPath(), "-storetype", "PKCS12", "-storepass", PASS);
        return ks;
    }

    private static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }

    /**
     * SunJSSE's static init asks the first provider for EC parameters; with Robolectric's Conscrypt
     * first, that fails and the server resets every TLS connection. Initialise it with Conscrypt aside.
     */
    private static void warmUpSunJsse(SSLContext ctx) {
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        if (conscrypt != null) java.security.Security.removeProvider("Conscrypt");
        try {
            ctx.createSSLEngine().getSSLParameters();
        } finally {
            if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, 1);
        }
    }

    private static SSLContext serverContext(File ks) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { store.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        StubResponse resp;
        try {
            StubRequest req = new StubRequest(ex);
            resp = StubRoutes.dispatch(req);
        } catch (RuntimeException e) {
            resp = StubResponse.json(500, StubResponse.error(500, "stand-in failed: " + e));
        }
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().add("Content-Type", resp.contentType);
        if (resp.writer != null) {
            ex.sendResponseHeaders(resp.code, 0);
            try (OutputStream os = ex.getResponseBody()) {
                resp.writer.write(os);
            }
            return;
        }
        ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }
}
