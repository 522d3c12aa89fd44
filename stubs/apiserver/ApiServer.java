/*
 * Stand-in for the site's API server, which can't be had here (see README). It answers the app's
 * API paths (/api/...) from the JSON files under its data folder, serves any other file there as
 * it is (the ad's picture), and answers 404 for what it holds nothing for. The app reaches it
 * through the JVM's http.proxyHost and http.proxyPort, set to this machine and its port.
 */
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ApiServer {

    public static HttpServer start(final Path dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = dataDir.resolve(path.substring(1) + (path.startsWith("/api/") ? ".json" : ""));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type",
                        path.startsWith("/api/") ? "application/json" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
