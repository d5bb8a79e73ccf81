// Stand-in for the app's REST server, which can't be had here: its real-time side. A Socket.IO
// server (netty-socketio, protocol v4, which the app's socket.io-client 2.1.0 speaks) to which the
// app's ChatSocketManager connects. A client emits "subscribe" {"session": <session key>} and then
// receives the chat events of that user: newMessage, threadCreated, userAcceptedThread,
// userRejectedThread, userLeft, hidden.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatSocket {
    private final Store store;
    private SocketIOServer server;
    private int port;

    ChatSocket(Store store) {
        this.store = store;
    }

    void start() {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("subscribe", Map.class, (client, data, ack) -> {
            String userId;
            synchronized (store) {
                userId = store.sessions.get(String.valueOf(data.get("session")));
            }
            if (userId != null) client.joinRoom(userId);
        });
        server.addEventListener("heartbeat", Object.class, (client, data, ack) -> { });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + port;
    }

    void stop() {
        if (server != null) server.stop();
    }

    /** Sends one event to every connection of a user. */
    void send(String userId, String event, JsonObject payload) {
        if (server != null && userId != null) {
            server.getRoomOperations(userId).sendEvent(event, plain(payload));
        }
    }

    /** Gson tree to plain maps and lists, keeping whole numbers whole, for the socket's own JSON writer. */
    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) m.put(entry.getKey(), plain(entry.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) l.add(plain(item));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }
}
