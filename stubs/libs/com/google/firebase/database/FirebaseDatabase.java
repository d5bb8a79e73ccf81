// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which Maven
// Central does not serve and whose service can't be reached here. Each database URL has one JSON
// tree in this process's memory: writers (the app, and the backend stand-in in the same JVM, which
// holds the rooms' live state) set values at paths, and value listeners at a path hear each change
// under it, on the main thread as in the SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> byUrl = new HashMap<>();
    private static final Gson gson = new Gson();

    private final String url;
    private Object root;
    private final List<Object[]> listeners = new ArrayList<>();

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return getInstance(app.getOptions().getDatabaseUrl());
    }

    /**
     * Any non-empty string is accepted as the URL here, while the SDK also throws a
     * DatabaseException for a URL it cannot parse.
     */
    public static synchronized FirebaseDatabase getInstance(String url) {
        if (url == null || url.isEmpty()) throw new DatabaseException("Failed to get FirebaseDatabase instance: no database URL.");
        return byUrl.computeIfAbsent(url, FirebaseDatabase::new);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // ------------------------------------------------------------------ the tree

    synchronized Object read(String path) {
        return copy(at(root, path));
    }

    void write(String path, Object value) {
        // Values are turned into JSON by Gson from their fields, not by the SDK's own mapper,
        // which reads public getters and fields and honours its annotations, so a class may be
        // stored differently here.
        Object tree = toTree(value == null ? null : gson.toJsonTree(value));
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Map<Object[], Object> before = new HashMap<>();
            // a copy: the write below changes the tree's maps in place
            for (Object[] l : listeners) before.put(l, copy(at(root, (String) l[0])));
            root = put(root, segments(path), 0, tree);
            for (Object[] l : listeners) {
                Object now = at(root, (String) l[0]);
                if (!Objects.equals(before.get(l), now)) events.add(event(l, now));
            }
        }
        for (Runnable e : events) post(e);
    }

    /**
     * Listeners here are never cancelled and onCancelled is never called, while the SDK calls it
     * when, for instance, security rules deny the read.
     */
    synchronized void listen(String path, ValueEventListener listener) {
        Object[] l = {path, listener};
        listeners.add(l);
        post(event(l, at(root, path)));
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(l -> l[0].equals(path) && l[1] == listener);
    }

    private Runnable event(Object[] l, Object value) {
        String path = (String) l[0];
        ValueEventListener listener = (ValueEventListener) l[1];
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, path), copy(value));
        return () -> {
            boolean attached;
            synchronized (this) {
                attached = listeners.contains(l);
            }
            if (attached) listener.onDataChange(snapshot);
        };
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static String[] segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) parts.add(s);
        return parts.toArray(new String[0]);
    }

    private static Object at(Object node, String path) {
        for (String s : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }

    /** JSON as the SDK hands it out: maps, lists, strings, booleans, Long or Double; empty nodes are absent. */
    private static Object toTree(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object v = toTree(c.getValue());
                if (v != null) map.put(c.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement c : e.getAsJsonArray()) list.add(toTree(c));
            return list.isEmpty() ? null : list;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) e.getAsLong() : (Object) d;
        }
        return e.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> c : ((Map<String, Object>) node).entrySet()) map.put(c.getKey(), copy(c.getValue()));
            return map;
        }
        if (node instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object c : (List<Object>) node) list.add(copy(c));
            return list;
        }
        return node;
    }

    static <T> T convert(Object value, Class<T> type) {
        // Gson builds the object here, while the SDK's mapper needs a no-argument constructor and
        // fills the object through setters or public fields.
        return value == null ? null : gson.fromJson(gson.toJsonTree(value), type);
    }
}
