// Stand-in for the game's log server (not served): listens on loopback, prints each record that
// NebulaPlay posts and answers 200. Run: java stubs/logserver/LogServer.java [port]
package logserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class LogServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        start(port, System.out::println);
        System.out.println("log server listening on 127.0.0.1:" + port);
    }

    /** Starts the server on the loopback port (0: a free one) and hands each record to onRecord. */
    public static HttpServer start(int port, Consumer<String> onRecord) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                onRecord.accept(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
