// Stand-in for the portal and upload servers, which are outside servers: a small HTTPS server on
// this machine that stores each request it receives and answers one line.
package com.example.cnplazacom.stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1:443 with the key pair server.p12 that the build makes beside the trust
 * store the runs hand to the JVM (javax.net.ssl.trustStore, target/tls/truststore.p12); the runs
 * also resolve portal.example and upload.example to this machine (jdk.net.hosts.file=stubs/hosts).
 * Each request's path and body are kept in {@link #requests} and written to
 * target/stand-in-server/; the answer is "OK <bytes received>".
 */
public class StandInWebServer {
    public static class Request {
        public final String path;
        public final byte[] body;

        Request(String path, byte[] body) {
            this.path = path;
            this.body = body;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    public StandInWebServer() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        Path tlsFolder = Paths.get(System.getProperty("javax.net.ssl.trustStore")).getParent();
        try (InputStream in = new FileInputStream(tlsFolder.resolve("server.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        Path folder = Files.createDirectories(tlsFolder.resolveSibling("stand-in-server"));

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            requests.add(new Request(path, body));
            Files.write(folder.resolve(requests.size() + path.replace('/', '_') + ".txt"), body);
            byte[] answer = ("OK " + body.length + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new StandInWebServer();
        System.out.println("Stand-in server on https://127.0.0.1:443 (portal.example, upload.example)");
    }
}
