package com.dalvomex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the wallpaper API server, which can't be had here (see README). Answers the three form posts from
 * api-data.json, computed from each request; refuses a wrong Authorization credential (401); serves a solid colour per image.
 */
public class ApiServer {

    // on the loopback address; port 0 takes a free one
    public static HttpServer start(int port, final String credentials) throws IOException {
        final JsonObject data;
        try (FileReader reader = new FileReader("stubs/api/api-data.json")) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                // one solid colour per image, its hue from the image's id, so that neighbours differ
                BufferedImage image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
                Graphics graphics = image.getGraphics();
                graphics.setColor(Color.getHSBColor(Integer.parseInt(path.replaceAll("\\D", "")) * 0.38f, 0.5f, 0.9f));
                graphics.fillRect(0, 0, 200, 300);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
                return;
            }
            String call = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }

            boolean categories = call.equals("getCategoryList");
            String key = categories ? "appId" : "catId";
            String filter = form.getOrDefault(key, "");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray(categories ? "categories" : "wallpapers")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                // trending takes every category unless one is named
                if (filter.isEmpty() && call.equals("getTrendingWallpaper") || item.get(key).getAsString().equals(filter)) {
                    item.addProperty("image", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/"
                            + (categories ? "c" : "w") + item.get("id").getAsString() + ".png");
                    items.add(item);
                }
            }
            if (call.equals("getTrendingWallpaper")) {
                items.sort((a, b) -> b.get("downloads").getAsInt() - a.get("downloads").getAsInt());
            }

            boolean allowed = credentials.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!allowed) {
                items.clear();
            }
            int offset = Integer.parseInt(form.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(form.getOrDefault("limit", "10"));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
                page.add(items.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", allowed);
            answer.addProperty("message", allowed ? "success" : "invalid credentials");
            answer.add("data", page);
            send(exchange, allowed ? 200 : 401, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
