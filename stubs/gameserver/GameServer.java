// Stand-in for the game's server, which can't be had here: on the port that game_url names it
// answers "/" with a placeholder page and every other path with 404.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GameServer {
    private static final byte[] PAGE = "<html><body>Game page placeholder</body></html>"
            .getBytes(StandardCharsets.UTF_8);

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/");
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? PAGE.length : -1);
                if (found) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(PAGE);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
