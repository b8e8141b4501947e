/*
 * Runs the whole service on a random port against a stub AAF server in the same JVM and drives
 * each endpoint over HTTP. The stub's port and a temporary key file reach the application as
 * dynamic properties, which Spring reads before building the context, so the stub must already be
 * running when they are registered.
 */
package com.att.ocnpmgmt.aaf_edge.service.rs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.ocnpmgmt.aaf_edge.service.KeyService;
import com.att.ocnpmgmt.stubs.aaf.AafServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RestServiceImplTest {

    private static AafServer aaf;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private KeyService keyService;

    private final ObjectMapper mapper = new ObjectMapper();

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) throws Exception {
        // The stub is created with port 0, and the port it actually uses is read back below for
        // aaf.url; the user list path is relative to the working directory.
        aaf = new AafServer(0, Paths.get("../stubs/aaf/aaf-users.txt"));
        Path key = Files.createTempFile("aafedge", ".key");
        key.toFile().deleteOnExit();
        // A 32-byte key passes KeyService's check for 16, 24 or 32 bytes.
        Files.writeString(key, Base64.getEncoder().encodeToString(new byte[32]));
        // Suppliers, so the values are read when Spring asks for them.
        registry.add("aaf.url", () -> "http://localhost:" + aaf.getPort());
        registry.add("key.file", key::toString);
    }

    @AfterAll
    static void stopAaf() {
        aaf.stop();
    }

    @Test
    void welcome() {
        // Compared exactly, trailing newline included.
        assertEquals("AAF Service: UP.\n", rest.getForObject("/v1", String.class));
    }

    @Test
    void authentication() throws Exception {
        // The token is user:password; the answer is expected to name the user with a domain even
        // when the token gives none.
        JsonNode status = authn("demo:secret").get("status");
        assertTrue(status.get("authenticated").asBoolean());
        assertEquals("demo@auth.example", status.get("user").get("username").asText());
        // A wrong password and an empty password are both expected to come back as authenticated
        // false.
        assertEquals(false, authn("demo@auth.example:wrong").get("status").get("authenticated").asBoolean());
        assertEquals(false, authn("demo:").get("status").get("authenticated").asBoolean());
    }

    @Test
    void authorization() throws Exception {
        // Same user, namespace and resource; only the verb changes, and get is expected to be
        // granted while delete is refused.
        assertTrue(authz("get"));
        assertEquals(false, authz("delete"));
        // no resourceAttributes: no permission to ask AAF about
        assertEquals(false, post("/v1/authz", "{\"spec\":{\"user\":\"demo@auth.example\"}}")
                .get("status").get("allowed").asBoolean());
    }

    @Test
    void skipAuthz() throws Exception {
        // The test relies on constructing RestServiceImpl to read skip_authz into state the
        // running service uses, so a new instance is made after setting the property and again
        // after clearing it, restoring normal checks for later tests.
        System.setProperty("skip_authz", "true");
        try {
            new RestServiceImpl();
            assertTrue(authz("delete"));
        } finally {
            System.clearProperty("skip_authz");
            new RestServiceImpl();
        }
    }

    @Test
    void encrypt() throws Exception {
        // The service encrypts the path segment. The result must differ from the input yet still
        // authenticate when used as the password, so authentication has to decrypt the password
        // part; KeyService's url-safe base64 keeps the ciphertext usable inside the token.
        String ciphertext = rest.getForObject("/v1/encrypt/secret", String.class);
        assertNotEquals("secret", ciphertext);
        assertTrue(authn("demo:" + ciphertext).get("status").get("authenticated").asBoolean());
    }

    @Test
    void decryptPlainText() {
        // Non-strict decrypt returns text that is not a ciphertext unchanged, null stays null, and
        // strict mode throws instead.
        assertEquals("secret", keyService.decrypt("secret", false));
        assertNull(keyService.decrypt(null, false));
        assertThrows(IllegalArgumentException.class, () -> keyService.decrypt("secret", true));
    }

    @Test
    void downloadConfig() {
        // Credentials travel in the path as user:password; the plain download is expected inline
        // with the file name config.
        ResponseEntity<String> answer = rest.getForEntity("/v1/config/demo-ns/demo:secret", String.class);
        assertEquals("inline; filename=\"config\"", answer.getHeaders().getFirst("Content-Disposition"));
        assertConfig(answer.getBody());
    }

    @Test
    void genConfig() {
        // The view variant is expected as plain text with the same content as the download.
        ResponseEntity<String> answer = rest.getForEntity("/v1/config/demo-ns/demo:secret/view", String.class);
        assertEquals(MediaType.TEXT_PLAIN, answer.getHeaders().getContentType());
        assertConfig(answer.getBody());
    }

    private static void assertConfig(String config) {
        // The generated config is expected to name the server, the namespace from the path and the
        // token exactly as given.
        assertTrue(config.contains("server: https://localhost:6443"), config);
        assertTrue(config.contains("namespace: demo-ns"), config);
        assertTrue(config.contains("token: demo:secret"), config);
    }

    /**
     * Builds the TokenReview body by string concatenation, so the token must not contain quotes or
     * backslashes.
     */
    private JsonNode authn(String token) throws Exception {
        return post("/v1/authn", "{\"apiVersion\":\"authentication.k8s.io/v1\",\"kind\":\"TokenReview\","
                + "\"spec\":{\"token\":\"" + token + "\",\"audiences\":[]}}");
    }

    /**
     * SubjectAccessReview for a fixed user, namespace demo-ns and resource pods, with only the
     * verb varying; the answer's status.allowed is returned.
     */
    private boolean authz(String verb) throws Exception {
        return post("/v1/authz", "{\"apiVersion\":\"authorization.k8s.io/v1\",\"kind\":\"SubjectAccessReview\","
                + "\"spec\":{\"user\":\"demo@auth.example\",\"groups\":[],\"resourceAttributes\":"
                + "{\"namespace\":\"demo-ns\",\"resource\":\"pods\",\"verb\":\"" + verb + "\"}}}")
                .get("status").get("allowed").asBoolean();
    }

    /**
     * Posts the JSON and parses the reply into a tree, so tests read fields by path without the
     * model classes.
     */
    private JsonNode post(String path, String json) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return mapper.readTree(rest.postForObject(path, new HttpEntity<>(json, headers), String.class));
    }
}
