/*
 * Nested read-only request model in which Jackson sets the private fields through the getter-named
 * properties. Each nested class repeats @JsonIgnoreProperties because the outer annotation covers
 * only its own class, so extra fields such as groups are skipped at every level.
 */
package com.att.ocnpmgmt.aaf_edge.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Kubernetes' SubjectAccessReview request to the authorization webhook; fields not read here are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class K8AuthzInput extends K8Message {

    private Spec spec;

    public Spec getSpec() {
        return spec;
    }

    @Override
    public String toString() {
        return String.format("K8AuthzInput[apiVersion=%s, kind=%s, spec=%s]", getApiVersion(), getKind(), spec);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Spec {

        private String user;
        /**
         * Null when the JSON omits it, as for a spec that names only a user.
         */
        private ResourceAttributes resourceAttributes;

        public String getUser() {
            return user;
        }

        public ResourceAttributes getResourceAttributes() {
            return resourceAttributes;
        }

        @Override
        public String toString() {
            return String.format("[user=%s, resourceAttributes=%s]", user, resourceAttributes);
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ResourceAttributes {

            private String namespace;
            private String resource;
            /**
             * group is null when the request sends only namespace, resource and verb.
             */
            private String group;
            private String verb;

            public String getNamespace() {
                return namespace;
            }

            public String getResource() {
                return resource;
            }

            public String getGroup() {
                return group;
            }

            public String getVerb() {
                return verb;
            }

            @Override
            public String toString() {
                // String.format prints nulls as null, so partial attributes still give readable
                // text.
                return String.format("[namespace=%s, resource=%s, group=%s, verb=%s]", namespace, resource, group, verb);
            }
        }
    }
}
