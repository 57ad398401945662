package dratavan.icon.pack.stealth;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The wallpaper host's part: serves stubs/wallpapers/ at the address that R.string.config_wallpaper_manifest_url_xxhdpi names. */
public final class WallpaperHost {

    private static HttpServer server;

    /**
     * Starts the host once per run; a path /wallpapers/NAME is the file stubs/wallpapers/NAME. A port
     * already bound is this JVM's host of another Robolectric sandbox, serving the same files.
     */
    public static synchronized void start(String manifestUrl) throws Exception {
        // A second call in the same sandbox does nothing.
        if (server != null) return;
        try {
            // Binds localhost on the url's port; a url without a port gives -1, which
            // InetSocketAddress rejects.
            server = HttpServer.create(new InetSocketAddress("localhost", URI.create(manifestUrl).getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/wallpapers/", exchange -> {
            // /wallpapers/NAME maps to stubs/wallpapers/NAME; the query string is not part of
            // getPath().
            Path file = Paths.get("stubs", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing or empty file gets 404 with length -1, meaning no body.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
