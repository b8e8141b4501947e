/*
 * Answers health, sign-in and permission checks over loopback HTTP from a whitespace-separated
 * users file that is read once when the server is built. Each line gives a user, a password and
 * any number of type|instance|action permissions, and lines with fewer than two words or starting
 * with # are skipped. The constructor starts serving at once, and main leaves it running.
 */
package com.att.ocnpmgmt.stubs.aaf;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AAF server (a sign-in service, not rebuilt): a small HTTP server on loopback that answers
 * the three calls the aaf-edge AAFService makes, from a users/permissions file (see stubs/aaf/aaf-users.txt).
 * <ul>
 * <li>{@code GET /health}: 200 while it runs.</li>
 * <li>{@code GET /authn} with {@code Authorization: Basic base64(user:password)}: 200 when the password is the user's, else 401.</li>
 * <li>{@code GET /authz?user=USER&perm=TYPE|INSTANCE|ACTION}: 200 when one of the user's permissions has the same type
 * and an equal or {@code *} instance and action, else 403.</li>
 * </ul>
 * Start: {@code java -jar stubs-aaf.jar PORT USERS_FILE}.
 */
public class AafServer {

    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<String[]>> permissions = new HashMap<>();

    public AafServer(int port, Path usersFile) throws IOException {
        for (String line : Files.readAllLines(usersFile, StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2 || words[0].startsWith("#")) {
                continue;
            }
            passwords.put(words[0], words[1]);
            permissions.put(words[0], Arrays.stream(words, 2, words.length).map(p -> p.split("\\|", -1)).toList());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/health", ex -> answer(ex, 200, "OK"));
        server.createContext("/authn", ex -> answer(ex, isAuthenticated(ex) ? 200 : 401, ""));
        server.createContext("/authz", ex -> answer(ex, isAllowed(query(ex)) ? 200 : 403, ""));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private boolean isAuthenticated(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return false;
        }
        String[] userPass = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return userPass.length == 2 && userPass[1].equals(passwords.get(userPass[0]));
    }

    private boolean isAllowed(Map<String, String> query) {
        String[] wanted = query.getOrDefault("perm", "").split("\\|", -1);
        if (wanted.length != 3) {
            return false;
        }
        for (String[] perm : permissions.getOrDefault(query.get("user"), List.of())) {
            if (perm.length == 3 && perm[0].equals(wanted[0]) && matches(perm[1], wanted[1]) && matches(perm[2], wanted[2])) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String granted, String wanted) {
        return granted.equals("*") || granted.equals(wanted);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java -jar stubs-aaf.jar PORT USERS_FILE");
            System.exit(2);
        }
        AafServer server = new AafServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("AAF stand-in listening on 127.0.0.1:" + server.getPort());
    }
}
