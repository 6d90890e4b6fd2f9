/*
 * Stand-in for the app-link (promotion) server: serves the JSON and icon files under a folder
 * (default stubs/app-link) on localhost (default port 8765); a path ending in "/" answers that
 * folder's index.json. Run: java -cp target/classes applink.AppLinkServer [folder] [port]
 */
package applink;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AppLinkServer {
    private final HttpServer server;

    public AppLinkServer(int port, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.endsWith("/") ? path + "index.json" : path);
            if (path.contains("..") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                String name = file.getName();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                        : name.endsWith(".png") ? "image/png" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/app-link");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        new AppLinkServer(port, folder);
        System.out.println("App-link stand-in serving " + folder.getAbsolutePath() + " on http://localhost:" + port + "/");
    }
}
