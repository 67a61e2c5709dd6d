// Stand-in for the skins web API that ApiController asks (API_URL + "?name=" + ID), which can't be had
// here: serves, from a data folder, GET /?name=ID as a JSON array of the skins in DATA/ID/skin/*.png,
// each with its preview DATA/ID/preview/<same name>, and GET of those image files. Run by itself with
// `java stubs/server/skins/SkinsServer.java PORT stubs/data`, then set -Dskins.api.url=http://127.0.0.1:PORT/
package skins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class SkinsServer {

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            if (query != null && query.startsWith("name=")) {
                String id = query.substring(5);
                String[] names = new File(data, id + "/skin").list();
                if (names == null) {
                    send(exchange, 404, "text/plain", "no skins for " + id);
                    return;
                }
                Arrays.sort(names);
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + id;
                StringBuilder json = new StringBuilder("[");
                for (String name : names) {
                    json.append(json.length() > 1 ? "," : "")
                            .append(String.format("{\"name\":\"%s\",\"preview\":\"%s/preview/%s\",\"skin\":\"%s/skin/%s\"}",
                                    name.replaceFirst("\\.png$", ""), base, name, base, name));
                }
                send(exchange, 200, "application/json", json.append("]").toString());
                return;
            }
            File file = new File(data, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Skins server on http://127.0.0.1:" + args[0] + "/");
    }
}
