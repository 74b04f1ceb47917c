/*
 * Stand-in for the local streaming server, another program that runs beside the app and listens
 * on port 11470. Only what the app asks of it: GET /subtitles.vtt?from=URL&offset=MS reads the
 * subtitles at URL, turns SRT into WebVTT, shifts every cue time by MS milliseconds and answers
 * with the result.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StreamingServer {
    public static final int PORT = 11470;
    private static final Pattern CUE_TIME = Pattern.compile("(?:(\\d+):)?(\\d{2}):(\\d{2})[,.](\\d{3})");

    private StreamingServer() {
    }

    /** Starts serving on the given address and port 11470; stop it with stop(0). */
    public static HttpServer start(String host) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(host, PORT), 0);
        server.createContext("/subtitles.vtt", StreamingServer::serveSubtitles);
        server.start();
        return server;
    }

    private static void serveSubtitles(HttpExchange exchange) throws IOException {
        final Map<String, String> query = new HashMap<>();
        final String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            final int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        byte[] body;
        int status;
        try (InputStream in = new URL(query.get("from")).openStream()) {
            final String subtitles = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = toWebVtt(subtitles, Long.parseLong(query.getOrDefault("offset", "0"))).getBytes(StandardCharsets.UTF_8);
            status = 200;
        } catch (Exception e) {
            body = ("Could not read the subtitles: " + e).getBytes(StandardCharsets.UTF_8);
            status = 502;
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/vtt; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** SRT or WebVTT cues as WebVTT, each cue time moved by offsetMs (not below zero). */
    static String toWebVtt(String subtitles, long offsetMs) {
        final String text = subtitles.replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n').trim();
        final StringBuilder vtt = new StringBuilder("WEBVTT\n");
        for (String block : text.split("\n\\s*\n")) {
            final String[] lines = block.split("\n");
            int timing = 0;
            while (timing < lines.length && !lines[timing].contains("-->")) {
                timing++;
            }
            if (timing == lines.length) {
                // The WebVTT header, a note or a style block: no cue.
                continue;
            }
            vtt.append('\n').append(shiftTimes(lines[timing], offsetMs)).append('\n');
            for (int i = timing + 1; i < lines.length; i++) {
                vtt.append(lines[i]).append('\n');
            }
        }
        return vtt.toString();
    }

    private static String shiftTimes(String timingLine, long offsetMs) {
        final Matcher matcher = CUE_TIME.matcher(timingLine);
        final StringBuffer shifted = new StringBuffer();
        while (matcher.find()) {
            final long hours = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1));
            long ms = ((hours * 60 + Long.parseLong(matcher.group(2))) * 60 + Long.parseLong(matcher.group(3))) * 1000
                    + Long.parseLong(matcher.group(4)) + offsetMs;
            ms = Math.max(ms, 0);
            matcher.appendReplacement(shifted, String.format("%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000));
        }
        matcher.appendTail(shifted);
        return shifted.toString();
    }
}
