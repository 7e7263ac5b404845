/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), whose server
 * can't be had here. It keeps the database in memory: a tree of nodes addressed by path, loaded on
 * first use from firebase-data.json (stubs/), and delivers value events on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root;
    private final List<Object[]> registrations = new ArrayList<>();
    private long lastPushTime;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    private static Map<String, Object> load() {
        // Data comes from a bundled JSON resource and every write stays in memory for this process
        // only, whereas the real client syncs with its server.
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-data.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return fromJson(new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("firebase-data.json could not be read", e);
        }
    }

    private static Map<String, Object> fromJson(JSONObject json) throws JSONException {
        Map<String, Object> node = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                value = fromJson((JSONObject) value);
            } else if (value instanceof Integer) {
                value = ((Integer) value).longValue();
            }
            node.put(key, value);
        }
        return node;
    }

    /** A new child key; keys made later sort after earlier ones. */
    synchronized String pushKey() {
        // Keys here are a dash and thirteen digits of milliseconds, unlike the real client's
        // 20-character push IDs; the +1 keeps two keys made in the same millisecond distinct and
        // in order.
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        return String.format(Locale.ROOT, "-%013d", lastPushTime);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Stores the value at the path (null removes it) and tells the listeners it concerns. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object stored = toStored(value);
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (stored == null) {
            node.remove(last);
        } else {
            node.put(last, stored);
        }
        // A node left with no children no longer exists.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
        // Every listener at, above or below the written path gets a fresh snapshot even when the
        // value did not change, while the real client raises a value event only when the data
        // there actually changed.
        for (Object[] registration : registrations) {
            List<String> listened = (List<String>) registration[0];
            if (startsWith(path, listened) || startsWith(listened, path)) {
                deliver(listened, (ValueEventListener) registration[1]);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        registrations.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    /** The listener hears nothing more at the path, not even an event already on its way. */
    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Iterator<Object[]> it = registrations.iterator(); it.hasNext(); ) {
            Object[] registration = it.next();
            if (registration[0].equals(path) && registration[1] == listener) {
                it.remove();
            }
        }
    }

    private synchronized boolean listening(ValueEventListener listener) {
        for (Object[] registration : registrations) {
            if (registration[1] == listener) {
                return true;
            }
        }
        return false;
    }

    private void deliver(List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(read(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listening(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** Strings, numbers and booleans are stored as given, a bean as its getters' properties. */
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>();
        // Only get-prefixed getters become properties here; the real client also reads is-getters
        // and public fields, so a boolean exposed as isX is dropped in this stub.
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0
                    && getter.getDeclaringClass() != Object.class) {
                try {
                    Object property = toStored(getter.invoke(value));
                    if (property != null) {
                        node.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), property);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("can't read " + name, e);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }
}
