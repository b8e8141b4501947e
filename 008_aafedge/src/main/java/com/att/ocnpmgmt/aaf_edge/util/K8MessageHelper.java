/*
 * Pulls the user, domain and password out of an authentication token shaped
 * user[@domain]:password, and the user out of an authorization spec. Each accessor reruns
 * TOKEN_REGEX over the whole token. Each returns null, or the default domain, when the token is
 * absent or does not match, so callers must check for null.
 */
package com.att.ocnpmgmt.aaf_edge.util;

import com.att.ocnpmgmt.aaf_edge.model.K8AuthnInput;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthzInput;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class K8MessageHelper {

    // Matches tokens like user[@domain]:password
    // group 1 == user, group 2 == optional "@domain", group 3 == password
    public static final Pattern TOKEN_REGEX = Pattern.compile("(^[a-zA-Z0-9]+)(@.+?)?:(.*)");
    public static final String DEFAULT_DOMAIN = "auth.example";

    /**
     * Encapsulates the parsing of the K8 Authn Input "Token".
     * They should be following this format: `{user}[@{domain}]:{password}`
     * <p>
     *
     * @param input K8 Input Request
     * @return the token string or null if input or spec is missing
     */
    public static String parseToken(K8AuthnInput input) {
        if (input != null && input.getSpec() != null) {
            return input.getSpec().getToken();
        }
        return null;
    }

    public static String getUser(K8AuthnInput input) {
        return getAuthnUser(parseToken(input));
    }

    public static String getAuthnUser(String token) {
        String user = null;
        if (token != null) {
            Matcher m = TOKEN_REGEX.matcher(token);
            // matches() requires the whole token to fit, so a user with anything but letters and
            // digits fails, e.g. "bob.x:pw" gives null.
            if (m.matches()) {
                user = m.group(1);
            }
        }
        return user;
    }

    public static String getDomain(K8AuthnInput input, String defaultDomain) {
        return getDomain(parseToken(input), defaultDomain);
    }

    public static String getDomain(String token, String defaultDomain) {
        if (token != null) {
            Matcher m = TOKEN_REGEX.matcher(token);
            if (m.matches()) {
                // The lazy domain group stops at the first colon after the '@', so
                // "bob@corp:pa:ss" gives domain "corp" and password "pa:ss".
                String domain = m.group(2);
                if (domain == null || domain.isEmpty()) {
                    return defaultDomain;
                }
                return domain.substring(1); // skip the '@'
            }
        }
        return defaultDomain;
    }

    public static String getDomain(K8AuthnInput input) {
        return getDomain(input, DEFAULT_DOMAIN);
    }

    public static String getPass(K8AuthnInput input) {
        return getPass(parseToken(input));
    }

    public static String getPass(String token) {
        String pass = null;
        if (token != null) {
            Matcher m = TOKEN_REGEX.matcher(token);
            if (m.matches()) {
                pass = m.group(3);
                // An empty password, as in "bob:", becomes null, so it is treated the same as a
                // missing one.
                if (pass != null && pass.isEmpty()) {
                    pass = null;
                }
            }
        }
        return pass;
    }

    public static String getUserWithDomain(K8AuthnInput input) {
        return getUserWithDomain(parseToken(input));
    }

    public static String getUserWithDomain(String token) {
        String user = getAuthnUser(token);
        String domain = getDomain(token, DEFAULT_DOMAIN);
        if (user != null) {
            // For example, "bob@corp:pw" gives "bob@corp" and "bob:pw" gives "bob@" plus
            // DEFAULT_DOMAIN.
            return String.format("%s@%s", user, domain);
        }
        return null;
    }

    public static String getUser(K8AuthzInput input) {
        // Input or spec could be null
        if (input != null && input.getSpec() != null) {
            // The authorization user is returned as Kubernetes sent it, without token parsing or
            // an added domain.
            return input.getSpec().getUser();
        }
        return null;
    }


}
