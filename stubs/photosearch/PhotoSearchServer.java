// Stand-in for the web photo search service that the picker screens call (method
// flickr.photos.search over https, JSON, then the image files), which cannot be reached here.
// A small HTTP server on this machine answers the same requests from a folder of images: a search
// returns the images whose file names hold every word of the search text, and each image is served
// at the URLs that the app builds from the JSON. serve(folder) starts it once per JVM and installs,
// once per JVM, a URL stream handler that sends the service's https hosts to it, so the app's own
// URLs are kept. Images go out as application/octet-stream: the JVM's URL.getContent() then hands
// back the InputStream, as Android's does (for image/jpeg it would make an AWT image).
package photosearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class PhotoSearchServer {

    private static HttpServer server;
    private static volatile File folder;

    /** Serves the images of this folder from now on. */
    public static synchronized void serve(File imageFolder) throws IOException {
        folder = imageFolder;
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", PhotoSearchServer::answer);
        server.start();
        final int port = server.getAddress().getPort();
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                String host = url.getHost();
                if (!host.equals("api.flickr.com") && !host.endsWith(".staticflickr.com")) {
                    throw new IOException("no route to " + host + " in this run");
                }
                return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile())
                        .openConnection();
            }
        });
    }

    private static File[] images() {
        File[] files = folder.listFiles(f -> f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png)"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static String title(File file) {
        return file.getName().replaceFirst("\\.[^.]*$", "");
    }

    private static String secret(File file) {
        return Integer.toHexString(file.getName().hashCode());
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        File[] images = images();
        // Any api_key is ignored here, while Flickr answers a search without a valid key with a
        // failed stat.
        if (path.equals("/services/rest/") && query != null && query.contains("method=flickr.photos.search")) {
            String text = "";
            for (String pair : query.split("&")) {
                if (pair.startsWith("text=")) {
                    text = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8.name());
                }
            }
            StringBuilder json = new StringBuilder("{\"photos\":{\"photo\":[");
            int found = 0;
            for (int i = 0; i < images.length; i++) {
                if (!matches(title(images[i]), text)) {
                    continue;
                }
                json.append(found++ > 0 ? "," : "").append("{\"id\":\"").append(i + 1)
                        .append("\",\"owner\":\"local\",\"secret\":\"").append(secret(images[i]))
                        .append("\",\"server\":\"1\",\"farm\":\"1\",\"title\":")
                        .append('"').append(title(images[i]).replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
            }
            // All matches go out in one response with no page, pages or perpage fields, and always
            // as bare JSON, which Flickr sends only when nojsoncallback=1 is given.
            json.append("],\"total\":\"").append(found).append("\"},\"stat\":\"ok\"}");
            send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        // /<server>/<id>_<secret>_<size>.jpg: the same file for every size.
        String[] parts = path.replaceFirst("^/[^/]+/", "").split("_");
        if (parts.length == 3 && parts[0].matches("\\d+")) {
            int index = Integer.parseInt(parts[0]) - 1;
            if (index >= 0 && index < images.length && secret(images[index]).equals(parts[1])) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(images[index].toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Every word of the search text is in the name, ignoring case. */
    private static boolean matches(String name, String text) {
        // Only the file name is searched here; Flickr's text search also looks at descriptions and
        // tags.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return !text.trim().isEmpty();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
