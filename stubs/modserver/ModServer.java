// Stand-in for the mod-list server (not reachable from here): serves the posts JSON and the mod files from stubs/modserver/www on localhost.
package modserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ModServer {
    /** The port that the app's content_url resource names. */
    public static final int PORT = 8765;

    private ModServer() {
    }

    /** Starts the server once per machine; a port already taken is taken to be this server. */
    public static void start() throws IOException {
        File root = new File(System.getProperty("modserver.root", "stubs/modserver/www"));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        // GET /posts?... answers the posts list, GET /files/<name> a mod file or picture
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = path.equals("/posts") ? new File(root, "posts.json") : new File(root, path);
            boolean found = path.equals("/posts") || path.startsWith("/files/") && !path.contains("..");
            send(exchange, found && file.isFile() ? file : null);
        });
        server.setExecutor(null);
        server.start();
    }

    private static void send(HttpExchange exchange, File file) throws IOException {
        byte[] body = file == null ? "Not found".getBytes() : Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", file != null && file.getName().endsWith(".json")
                ? "application/json; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(file == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Mod-list stand-in server on http://localhost:" + PORT + "/posts");
    }
}
