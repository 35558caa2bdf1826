/**
 * Stand-in for the app's backgrounds server, which can't be had. On 127.0.0.1 it serves, for each
 * group folder under its root (Frames, Bracelets, Wood Art, Dp Art), GET /&lt;group&gt; as the JSON
 * list [{"id": 1, "url": "http://…/&lt;group&gt;/&lt;file&gt;"}, …] of the folder's files, and
 * GET /&lt;group&gt;/&lt;file&gt; as the file itself.
 * Start: java stubs/wallpaperserver/WallpaperServer.java [port, 8089] [root, stubs/wallpapers]
 */
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperServer {

    public static HttpServer start(int port, final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                byte[] body;
                if (file.isDirectory()) {
                    body = list(file, exchange.getRequestHeaders().getFirst("Host"));
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                } else if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static byte[] list(File group, String host) throws IOException {
        String[] names = group.list();
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < names.length; i++) {
            try {
                String url = new URI("http", host, "/" + group.getName() + "/" + names[i], null, null).toASCIIString();
                json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"url\":\"").append(url).append("\"}");
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File root = new File(args.length > 1 ? args[1] : "stubs/wallpapers");
        start(port, root);
        System.out.println("Backgrounds server on http://127.0.0.1:" + port + "/ serving " + root);
    }
}
