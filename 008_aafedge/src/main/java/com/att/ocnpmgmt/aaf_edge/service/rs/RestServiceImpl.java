/*
 * Serves the /v1 endpoints. authentication splits a user[@domain]:password token, decrypts the
 * password through KeyService when one is wired in, and asks AAFService whether the pair
 * authenticates. authorization maps the request's resource attributes to an AAF permission through
 * PermissionHelper and asks AAFService whether the user holds it. Both replies copy apiVersion and
 * kind from the request and start from a denied status, so a token or spec that cannot be parsed
 * comes back as a refusal rather than an error. genConfig fills a classpath kubeconfig template,
 * and downloadConfig returns that same text as an octet stream named config.
 */
package com.att.ocnpmgmt.aaf_edge.service.rs;

import com.att.cadi.lur.aaf.AAFPermission;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthnInput;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthnOutput;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthzInput;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthzOutput;
import com.att.ocnpmgmt.aaf_edge.service.AAFService;
import com.att.ocnpmgmt.aaf_edge.service.KeyService;
import com.att.ocnpmgmt.aaf_edge.util.K8MessageHelper;
import com.att.ocnpmgmt.aaf_edge.util.PermissionHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Controller;

@Controller
@Path("/v1")
public class RestServiceImpl implements RestService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The field is static but reassigned from the skip_authz system property on every
     * construction; when true, authorization reports allowed whatever AAF answers.
     */
    private static boolean SKIP_AUTHZ = false;

    @Autowired
    private HttpServletRequest request;

    @Autowired
    private ResourceLoader resourceLoader;

    @Autowired
    private AAFService aafService;

    @Autowired
    private KeyService keyService;

    /**
     * Boolean.valueOf ignores case, so "TRUE" also enables skipping, while any other value or an
     * unset property gives false.
     */
    public RestServiceImpl() {
        // Set to true if the skip_authz system property is "true", false otherwise
        SKIP_AUTHZ = Boolean.valueOf(System.getProperty("skip_authz", "false"));
    }

    @Override
    public String welcome() {
        // The text comes from healthcheck, giving "AAF Service: UP." or "AAF Service: DOWN
        // (reason).", and the newline is added only to the returned body, not to the log line.
        String msg = String.format("AAF Service: %s.", this.healthcheck());
        logger.info(msg);
        return msg + "\n";
    }

    @Override
    public K8AuthnOutput authentication(K8AuthnInput input) {
        K8AuthnOutput out = new K8AuthnOutput();
        out.setApiVersion(input.getApiVersion());
        out.setKind(input.getKind());

        // The user always carries a domain, e.g. "bob:pw" yields "bob@" followed by
        // DEFAULT_DOMAIN, and pass is null when the token has no password or does not match.
        String user = K8MessageHelper.getUserWithDomain(input);
        String pass = K8MessageHelper.getPass(input);

        // decrypt is called even when pass is null, so its handling of null decides what reaches
        // the check below.
        if (keyService != null) {
            // The password in the token may be stored encrypted
            pass = keyService.decrypt(pass, false);
        } else {
            logger.warn("Password decryption unavailable. Authentication may fail");
        }

        // Not authenticated by default
        out.setStatus(new K8AuthnOutput.Status(user == null ? "Unknown" : user, false));

        // AAF is consulted only when both parts were parsed; otherwise the status stays as set
        // above, naming "Unknown" when no user could be read.
        if (user != null && pass != null) {
            boolean isAuthn = aafService.isAuthenticated(user, pass);
            out.getStatus().setAuthenticated(isAuthn);

        } else {
            logger.warn(String.format("Could not parse token from {%s}", input));
        }

        return out;
    }

    @Override
    public K8AuthzOutput authorization(K8AuthzInput input) {
        K8AuthzOutput out = new K8AuthzOutput();
        out.setApiVersion(input.getApiVersion());
        out.setKind(input.getKind());

        // Not allowed by default
        out.setStatus(new K8AuthzOutput.Status(false));

        // The user comes straight from the authz spec, and perm is null when the spec or its
        // resource attributes are missing; both are passed to AAFService unchanged.
        String user = K8MessageHelper.getUser(input);
        AAFPermission perm = PermissionHelper.toAafPerm(input);

        // The AAF lookup runs even when SKIP_AUTHZ is set, and only the reported result is
        // overridden afterwards.
        boolean allowed = aafService.hasPermission(user, perm);

        // If we are skipping authorization, we want to return allowed=true
        // Whether it gets set to this or not, we want to log it.
        if (SKIP_AUTHZ) {
            logger.info("Allowing by default");
            allowed = true;
        }

        out.getStatus().setAllowed(allowed);

        return out;
    }

    /**
     * A normal return from isHealthy counts as up and its return value is ignored; any exception
     * counts as down, with its message shown.
     */
    private String healthcheck() {
        if (aafService == null) {
            return "DOWN (AAFService is not initiated)";
        } else {
            try {
                aafService.isHealthy();
                return "UP";
            } catch (Exception e) {
                return String.format("DOWN (%s)", e.getMessage());
            }
        }
    }

    @Override
    public String encrypt(String plaintext) {
        // Checks run in order: missing key service, then null input, then a null ciphertext, and
        // each is reported as a runtime exception.
        if (keyService == null)
            throw new IllegalStateException("Key Service is not initialized");
        if (plaintext == null) {
            throw new IllegalArgumentException("Encryption string cannot be null");
        }
        String ciphertext = keyService.encrypt(plaintext);
        if (ciphertext != null) {
            return ciphertext;
        } else {
            throw new RuntimeException("Error encrypting ciphertext");
        }
    }

    /**
     * @param namespace The kubernetes namespace name
     * @param token     The kubernetes token
     * @return Response HTTP Response to user with genConfig() string data
     */
    @Override
    public Response downloadConfig(String namespace, String token) {
        // Gen config
        String contents = genConfig(namespace, token);

        // Write it out to output stream
        InputStream is = new ByteArrayInputStream(contents.getBytes());

        // Create response that user will download
        return Response.ok(is, MediaType.APPLICATION_OCTET_STREAM).
                header("Content-Disposition", "inline; filename=\"config\"").
                build();
    }

    @Override
    public String genConfig(String namespace, String token) {
        String template = loadTemplate();
        // Placeholders are filled by position: server name from the current request, then
        // namespace, then token. The template may use at most these three %s, in that order, and
        // any literal percent sign must be written %% or formatting throws.
        return String.format(template, request.getServerName(), namespace, token);
    }

    private String loadTemplate() {
        String location = "classpath:kubeConfig.template";
        Resource resource = resourceLoader.getResource(location);
        // The stream is closed by try-with-resources, and the whole file is decoded with the JVM's
        // default charset, so any non-ASCII text in the template depends on that setting.
        try (InputStream in = resource.getInputStream()) {
            return IOUtils.toString(in, Charset.defaultCharset());
        } catch (IOException e) {
            // The IOException is wrapped, so a missing or unreadable template fails the request
            // instead of yielding an empty config.
            e.printStackTrace();
            throw new IllegalStateException("Cannot read " + location, e);
        }
    }
}
