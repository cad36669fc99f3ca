/*
 * Stand-in for the remote music-search site that DataManagerMain reads, which these machines
 * cannot reach. Serves GET /search/s/f/<words>/ over a small fixed catalogue, in the page form
 * that DataManagerMain parses. Start it with: java stubs/SearchServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class SearchServer {

    private static final String PREFIX = "/search/s/f/";

    /** Title, artist and time of each song. */
    private static final String[][] CATALOGUE = {
            {"Yaz Gecesi", "Ayla Demir", "3:45"},
            {"Gece Yarisi", "Can Yildiz", "4:12"},
            {"Deniz Kenari", "Ayla Demir", "5:01"},
            {"Sonbahar", "Mert Kaya", "3:28"},
    };

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts the server on 127.0.0.1 at the given port (0 for a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, SearchServer::search);
        server.start();
        return server;
    }

    private static void search(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(PREFIX.length());
        String words = URLDecoder.decode(path.replace("/", ""), StandardCharsets.UTF_8)
                .trim().toLowerCase(Locale.ROOT);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        StringBuilder page = new StringBuilder("<html><body><ul>");
        for (int i = 0; i < CATALOGUE.length && !words.isEmpty(); i++) {
            String[] song = CATALOGUE[i];
            if (song[0].toLowerCase(Locale.ROOT).contains(words) || song[1].toLowerCase(Locale.ROOT).contains(words)) {
                page.append("<li data-sound-url=\"").append(host).append("/sound/").append(i).append(".mp3\">")
                        .append("<b class=\"cplayer-data-sound-title\">").append(song[0]).append("</b>")
                        .append("<i class=\"cplayer-data-sound-author\">").append(song[1]).append("</i>")
                        .append("<em class=\"cplayer-data-sound-time\">").append(song[2]).append("</em></li>");
            }
        }
        byte[] body = page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
