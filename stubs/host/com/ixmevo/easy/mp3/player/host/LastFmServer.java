/*
 * Test-only stand-in for Last.fm's web API 2.0 (ws.audioscrobbler.com, on the network): a small HTTP
 * server on loopback answering artist.getinfo and album.getinfo (format=json) from its own data,
 * stubs/host/lastfm.json (bios of the host media store's artists, their albums), with image addresses
 * on itself (tiny PNGs, one per Last.fm size, made at start), and Last.fm's "not found" error JSON
 * for the rest. start() returns the base address tests put into the "lastfm_base_url" preference.
 */
package com.ixmevo.easy.mp3.player.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Needs format=json and an artist named in lastfm.json, and ignores api_key, while Last.fm answers
 * XML when format is left out and rejects a request without a valid api_key.
 */
public class LastFmServer implements HttpHandler {

    /** Last.fm's image sizes, smallest first, and the stand-in's pixel width for each. */
    static final String[] SIZES = {"small", "medium", "large", "extralarge", "mega"};
    static final int[] PIXELS = {2, 4, 8, 16, 32};

    final Map<String, byte[]> images = new HashMap<>();
    HttpServer server;
    JSONObject data;
    String root;

    public String start() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/host/lastfm.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        for (int px : PIXELS) {
            BufferedImage image = new BufferedImage(px, px, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < px; x++) {
                for (int y = 0; y < px; y++) {
                    image.setRGB(x, y, Color.HSBtoRGB(px / 32f, 0.6f, 0.8f));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            images.put("/img/" + px + ".png", out.toByteArray());
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this);
        server.start();
        root = "http://" + loopback.getHostName() + ":" + server.getAddress().getPort() + "/";
        return root + "2.0/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = images.get(exchange.getRequestURI().getPath());
        int status = 200;
        String type = "image/png";
        if (body == null) {
            type = "application/json";
            JSONObject answer;
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            try {
                answer = answer(q);
                if (answer == null) {
                    status = 404;
                    answer = new JSONObject().put("error", 6).put("message", "album.getinfo".equals(q.get("method"))
                            ? "Album not found" : "The artist you supplied could not be found").put("links", new JSONArray());
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject answer(Map<String, String> q) throws JSONException {
        String artist = key(data.getJSONObject("artists"), q.get("artist"));
        if (artist == null || !"json".equals(q.get("format"))) {
            return null;
        }
        if ("artist.getinfo".equals(q.get("method"))) {
            String bio = data.getJSONObject("artists").getString(artist);
            return new JSONObject().put("artist", new JSONObject().put("name", artist).put("image", images())
                    .put("bio", new JSONObject().put("summary", bio).put("content", bio)));
        }
        // This is reached for album.getinfo and for every other method, so an unknown method ends
        // in the error 6 reply, where Last.fm answers error 3 for a method it does not have.
        JSONArray albums = data.getJSONObject("albums").optJSONArray(artist);
        for (int i = 0; "album.getinfo".equals(q.get("method")) && albums != null && i < albums.length(); i++) {
            if (albums.getString(i).equalsIgnoreCase(q.get("album"))) {
                // Only name, artist and image are given here, while Last.fm's album.getinfo also
                // carries the album's url, tracks and listener and play counts.
                return new JSONObject().put("album", new JSONObject().put("name", albums.getString(i))
                        .put("artist", artist).put("image", images()));
            }
        }
        return null;
    }

    JSONArray images() throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < SIZES.length; i++) {
            array.put(new JSONObject().put("#text", root + "img/" + PIXELS[i] + ".png").put("size", SIZES[i]));
        }
        return array;
    }

    /** Last.fm matches names without regard to case. */
    static String key(JSONObject object, String name) {
        for (Iterator<String> keys = object.keys(); name != null && keys.hasNext(); ) {
            String key = keys.next();
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
