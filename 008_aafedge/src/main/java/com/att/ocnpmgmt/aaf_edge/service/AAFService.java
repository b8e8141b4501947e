package com.att.ocnpmgmt.aaf_edge.service;

import com.att.cadi.lur.aaf.AAFPermission;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Asks the AAF server (setting {@code aaf.url}) whether a user's password is right, whether a user holds a permission,
 * and whether the server is up.
 */
@Service
public class AAFService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    private final String url;

    public AAFService(@Value("${aaf.url}") String url) {
        this.url = url;
    }

    /**
     * @param user user with domain, e.g. user@domain
     * @param pass the user's password
     * @return true if AAF accepts the password
     */
    public boolean isAuthenticated(String user, String pass) {
        String basic = Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.UTF_8));
        return ask(HttpRequest.newBuilder(URI.create(url + "/authn")).header("Authorization", "Basic " + basic));
    }

    /**
     * @param user user with domain, e.g. user@domain
     * @param perm the permission asked for, may be null
     * @return true if AAF grants the user the permission; false for a null user or permission
     */
    public boolean hasPermission(String user, AAFPermission perm) {
        if (user == null || perm == null) {
            return false;
        }
        String query = String.format("/authz?user=%s&perm=%s",
                URLEncoder.encode(user, StandardCharsets.UTF_8), URLEncoder.encode(perm.getKey(), StandardCharsets.UTF_8));
        return ask(HttpRequest.newBuilder(URI.create(url + query)));
    }

    /**
     * @return true when the AAF server answers
     * @throws IllegalStateException saying why, when the AAF server can't be reached or is not well
     */
    public boolean isHealthy() {
        int status;
        try {
            status = send(HttpRequest.newBuilder(URI.create(url + "/health")));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(String.format("AAF server %s can't be reached: %s", url, e));
        }
        if (status != 200) {
            throw new IllegalStateException(String.format("AAF server %s answered HTTP %d", url, status));
        }
        return true;
    }

    private boolean ask(HttpRequest.Builder request) {
        try {
            return send(request) == 200;
        } catch (IOException | InterruptedException e) {
            logger.error(String.format("AAF server %s can't be reached: %s", url, e));
            return false;
        }
    }

    private int send(HttpRequest.Builder request) throws IOException, InterruptedException {
        return client.send(request.timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.discarding()).statusCode();
    }
}
