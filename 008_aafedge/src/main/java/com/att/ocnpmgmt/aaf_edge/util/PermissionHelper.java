package com.att.ocnpmgmt.aaf_edge.util;

import com.att.cadi.lur.aaf.AAFPermission;
import com.att.ocnpmgmt.aaf_edge.model.K8AuthzInput;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermissionHelper {

    private static final Logger logger = LoggerFactory.getLogger(PermissionHelper.class);

    /**
     * @param input K8AuthzInput object to derive the permission from
     * @return AAFPermission for the given input, or null on error
     * @see K8AuthzInput.Spec
     * @see K8AuthzInput.Spec.ResourceAttributes
     */
    public static AAFPermission toAafPerm(K8AuthzInput input) {
        if (input == null || input.getSpec() == null || input.getSpec().getResourceAttributes() == null) {
            logger.warn(String.format("Could not convert authz request to AAF permission. Data was [%s]", input));
            return null;
        }

        // Any or all of these could be null, we want to build up a permission anyway
        K8AuthzInput.Spec.ResourceAttributes attributes = input.getSpec().getResourceAttributes();
        String ns = attributes.getNamespace();
        String res = attributes.getResource();
        String group = attributes.getGroup();
        String verb = attributes.getVerb();

        return toAafPerm(ns, res, group, verb);
    }

    /**
     * @param namespace K8 "namespace", becomes AAF "type"
     * @param resource  K8 "resource", becomes AAF "instance"
     * @param group     K8 "group", gets appended to the resource in the AAF "instance"
     * @param verb      K8 "verb", becomes AAF "action"
     * @return An AAFPermission object
     */
    public static AAFPermission toAafPerm(String namespace, String resource, String group, String verb) {
        // Any or all of these could be null/missing, we want to build up a permission anyway
        // If not present, it should be '*' anyway - we can use default values
        String type = null;
        String instance = null;
        String action = null;

        // Initialize with defaults unless specified
        if (namespace == null || namespace.isEmpty())
            namespace = "NULL";
        if (resource == null || resource.isEmpty())
            resource = "*";
        if (group == null || group.isEmpty())
            group = "*";
        if (verb == null || verb.isEmpty())
            verb = "*";

        type = namespace.replace("-", ".") + ".k8";

        instance = String.format(":%s:%s", resource, group);

        action = verb;

        AAFPermission perm = new AAFPermission(type, instance, action);

        String msg = String.format("K8 Perm [Namespace: %s | Resouce: %s | Group: %s | Verb: %s] maps to AAF [%s]",
                namespace, resource, group, verb, perm.getKey());
        logger.info(msg);

        return perm;
    }
}
