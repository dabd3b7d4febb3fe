/*
 * Stand-in for the author's version-check server, which can't be had here. It is not part of the
 * MIDlet: run it beside the program from the project's folder as
 *     java stubs/CheckServer.java <latest version>
 * It listens on localhost at the port of chkUrl in src/main/resources/res/config.properties. For
 * chkUrl's path it answers 200 with "1" when the v parameter is not older than the latest version,
 * else with "0", a separator and the latest version; any other path gets 404.
 */
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CheckServer {

    public static void main(String[] args) throws Exception {
        final String latest = args[0];
        Properties config = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/resources/res/config.properties")) {
            config.load(in);
        }
        final URI chkUrl = URI.create(config.getProperty("chkUrl"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", chkUrl.getPort()), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().equals(chkUrl.getPath())) {
                reply(exchange, 404, "not found");
            } else if (compare(parameter(exchange, "v"), latest) >= 0) {
                reply(exchange, 200, "1");
            } else {
                reply(exchange, 200, "0|" + latest);
            }
        });
        server.start();
        System.out.println("CheckServer: latest version " + latest + " at " + chkUrl);
    }

    private static String parameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    /** Compares dotted version numbers part by part; a missing part counts as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length ? Integer.parseInt(parts[i]) : 0;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
