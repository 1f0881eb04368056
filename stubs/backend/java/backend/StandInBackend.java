// Stand-in backend: answers the app's servers on 127.0.0.1 (JDK com.sun.net.httpserver, http and https).
package backend;

/*
 * Settings contract (how the app's config layer points at this stand-in)
 * ----------------------------------------------------------------------
 * start() binds 127.0.0.1 on two free ports and sets these JVM system properties:
 *   lannelio.server.base       https://127.0.0.1:<httpsPort>   (root of every service)
 *   lannelio.server.base.http  http://127.0.0.1:<httpPort>     (same services, plain http)
 *   lannelio.server.<key>      the value of config key <key>, for each key a service claims
 *                              (Service.settings); e.g. lannelio.server.server_homeoffersv3
 *   lannelio.server.service_host  127.0.0.1:<httpsPort>        (for code that joins host + path)
 * and makes the JVM trust its certificate (javax.net.ssl.trustStore*, SSLContext default,
 * HttpsURLConnection defaults). stop() removes the properties again.
 *
 * The config layer reads a key as: if System.getProperty("lannelio.server." + key) is set, that
 * value; else, while lannelio.server.base is set, every key named server_* (config keys) or *_url
 * (URL getters, named by their getter: getFlightsJsonUrl() -> flights_json_url, getTokeniserUrl()
 * -> tokeniser_url, getBaseUrl() -> base_url) is base + "/" + key + "/"; otherwise its resource.
 * A service therefore lives under the path prefix "/<key>/" of the key that names its server.
 *
 * Services: each class in package backend.services that implements backend.Service (public,
 * no-arg constructor) is found at start and routed by its path prefix (longest prefix wins).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInBackend {
    public static final String PROP = "lannelio.server.";
    static final String STORE_PASSWORD = "standin";

    private final Map<String, Service> routes = new TreeMap<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;
    private String baseUrl;
    private String httpBaseUrl;

    private static StandInBackend shared;

    /** One started stand-in shared by all callers of this class loader; stopped when the JVM exits. */
    public static synchronized StandInBackend shared() throws IOException {
        if (shared == null) {
            shared = new StandInBackend();
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        return shared.start();
    }

    /** Starts both servers on free ports, registers the services and publishes the settings. */
    public synchronized StandInBackend start() throws IOException {
        if (https != null) return publish();
        SSLContext ssl = sslContext();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::dispatch);
            server.setExecutor(executor);
            server.start();
        }
        baseUrl = "https://127.0.0.1:" + https.getAddress().getPort();
        httpBaseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        for (Service service : discover()) {
            routes.put(service.prefix(), service);
            settings.putAll(service.settings(baseUrl));
        }
        settings.put("service_host", "127.0.0.1:" + https.getAddress().getPort());
        trust(ssl);
        return publish();
    }

    /** (re)publishes the settings: another instance's stop (a test's own stand-in) clears them */
    private StandInBackend publish() {
        System.setProperty(PROP + "base", baseUrl);
        System.setProperty(PROP + "base.http", httpBaseUrl);
        settings.forEach((k, v) -> System.setProperty(PROP + k, v));
        return this;
    }

    public synchronized void stop() {
        if (https == null) return;
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
        System.clearProperty(PROP + "base");
        System.clearProperty(PROP + "base.http");
        settings.keySet().forEach(k -> System.clearProperty(PROP + k));
        settings.clear();
        routes.clear();
        http = null;
        https = null;
    }

    /** https://127.0.0.1:PORT, the value of lannelio.server.base. */
    public String baseUrl() {
        return baseUrl;
    }

    /** http://127.0.0.1:PORT of the plain-http server. */
    public String httpBaseUrl() {
        return httpBaseUrl;
    }

    /** The URL a config key resolves to, by the rule of the settings contract. */
    public String url(String key) {
        String value = settings.get(key);
        return value != null ? value : baseUrl + "/" + key + "/";
    }

    /** Folder of the data files: property lannelio.backend.data, else stubs/backend/data. */
    public static Path dataDir() {
        return Path.of(System.getProperty("lannelio.backend.data", "stubs/backend/data")).toAbsolutePath();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String bestPrefix = null;
            String bestPath = path;
            // ServiceStack clients put "json/reply/" or "api/" before the request DTO's name.
            for (String candidate : new String[]{path, path.replace("/json/reply/", "/"), path.replace("/api/", "/")}) {
                for (String prefix : routes.keySet()) {
                    if (candidate.startsWith(prefix) && (bestPrefix == null || prefix.length() > bestPrefix.length())) {
                        bestPrefix = prefix;
                        bestPath = candidate;
                    }
                }
            }
            Call call = new Call(exchange, bestPath.substring(bestPrefix == null ? 0 : bestPrefix.length()));
            if (bestPrefix == null) {
                call.error(404, "No stand-in service for " + path);
                return;
            }
            try {
                routes.get(bestPrefix).handle(call);
            } catch (RuntimeException e) {
                call.error(500, String.valueOf(e));
            }
        }
    }

    private static List<Service> discover() throws IOException {
        List<Service> services = new ArrayList<>();
        String pkg = "backend/services";
        Enumeration<URL> dirs = StandInBackend.class.getClassLoader().getResources(pkg);
        for (URL dir : Collections.list(dirs)) {
            if (!"file".equals(dir.getProtocol())) continue;
            File[] files = new File(URLDecoder.decode(dir.getPath(), StandardCharsets.UTF_8)).listFiles();
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName();
                if (!name.endsWith(".class") || name.contains("$")) continue;
                try {
                    Class<?> type = Class.forName("backend.services." + name.substring(0, name.length() - 6));
                    if (Service.class.isAssignableFrom(type) && !type.isInterface()) {
                        services.add((Service) type.getDeclaredConstructor().newInstance());
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IOException("Cannot register stand-in service " + name, e);
                }
            }
        }
        return services;
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(dataDir().resolve("standin-tls.p12"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return ssl;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot load the stand-in certificate", e);
        }
    }

    /** Makes this JVM's TLS clients trust the stand-in's certificate (and only it). */
    private static void trust(SSLContext ssl) {
        System.setProperty("javax.net.ssl.trustStore", dataDir().resolve("standin-tls.p12").toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        SSLContext.setDefault(ssl);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    /** Runs the stand-in on its own until the process ends. */
    public static void main(String[] args) throws Exception {
        StandInBackend backend = new StandInBackend().start();
        System.out.println("lannelio.server.base=" + backend.baseUrl());
        System.out.println("lannelio.server.base.http=" + backend.httpBaseUrl());
        backend.settings.forEach((k, v) -> System.out.println(PROP + k + "=" + v));
        Thread.currentThread().join();
    }
}
