// Stand-in for the pay-sign server, which can't be had here: it checks the app key it is given.
package paysign;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zennolio.gamesdk.net.utilss.MD5;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Answers form bodies on a random loopback port whose URL start returns: a sign unequal to the MD5
 * of appKey plus time gets code 1; otherwise open_id, oiM, ext, order_id and a per-instance random
 * secret are hashed into lastSign and returned.
 */
public class PaySignServer {

    private final String appKey;
    private final String secret = UUID.randomUUID().toString();
    private HttpServer server;
    public volatile String lastSign;

    public PaySignServer(String appKey) {
        this.appKey = appKey;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply = answer(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // Fields are read raw, as Tsdk sends them: ext is JSON, not URL-encoded.
    private String answer(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (!MD5.getMD5String(appKey + form.get("time")).equals(form.get("sign"))) {
            return "{\"code\":1,\"msg\":\"bad sign\"}";
        }
        lastSign = MD5.getMD5String(form.get("open_id") + form.get("oiM") + form.get("ext")
                + form.get("order_id") + secret);
        return "{\"code\":0,\"data\":{\"sign\":\"" + lastSign + "\"}}";
    }
}
