/*
 * Each request path maps onto a file under root; anything missing, or outside root after
 * normalizing, gets a plain-text 404, and found files are sent as application/json or
 * octet-stream.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's content server: a small HTTP server on this machine that serves the
 * JSON and files under stubs/content, by path. Tests and the start command run it; the app
 * finds it through its server_base_url setting.
 */
public final class ContentServer {
    public static final int PORT = 8765;
    private final HttpServer server;
    private final Path root;

    private ContentServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static ContentServer start() throws IOException {
        return start(Paths.get("stubs", "content"));
    }

    public static ContentServer start(Path root) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        ContentServer server = new ContentServer(http, root.toAbsolutePath().normalize());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        boolean found = file.startsWith(root) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
        String type = file.toString().endsWith(".json") ? "application/json" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", found ? type : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Content server on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }
}
