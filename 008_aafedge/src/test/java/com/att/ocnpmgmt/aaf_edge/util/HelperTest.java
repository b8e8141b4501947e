/*
 * Checks how K8MessageHelper splits user:password tokens and how PermissionHelper builds
 * permission keys from its arguments, including null and empty input.
 */
package com.att.ocnpmgmt.aaf_edge.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class HelperTest {

    @Test
    void tokenParsing() {
        assertEquals("demo@auth.example", K8MessageHelper.getUserWithDomain("demo:pw"));
        assertEquals("demo@other.example", K8MessageHelper.getUserWithDomain("demo@other.example:pw"));
        // Only the first colon splits user from password, so the password may itself hold colons.
        assertEquals("a:b", K8MessageHelper.getPass("demo@other.example:a:b"));
        assertNull(K8MessageHelper.getPass("demo:"));
        assertNull(K8MessageHelper.getUserWithDomain("demo"));
    }

    @Test
    void permissionMapping() {
        // Hyphens in the first argument become dots before .k8 is added.
        assertEquals("a.b.k8|:pods:apps|get", PermissionHelper.toAafPerm("a-b", "pods", "apps", "get").getKey());
        // A null first argument prints as NULL, and null or empty later arguments each become *.
        assertEquals("NULL.k8|:*:*|*", PermissionHelper.toAafPerm(null, "", null, null).getKey());
        assertNull(PermissionHelper.toAafPerm(null));
    }
}
