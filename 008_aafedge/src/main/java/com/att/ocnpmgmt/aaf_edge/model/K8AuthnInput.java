/*
 * Read-only request model: spec and token have getters but no setters, so Jackson sets the private
 * fields directly when reading the JSON.
 */
package com.att.ocnpmgmt.aaf_edge.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Kubernetes' TokenReview request to the authentication webhook; fields not read here are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class K8AuthnInput extends K8Message {

    private Spec spec;

    public Spec getSpec() {
        return spec;
    }

    @Override
    public String toString() {
        // spec prints through Spec.toString as [token=...], or as null when the request carries no
        // spec.
        return String.format("K8AuthnInput[apiVersion=%s, kind=%s, spec=%s]", getApiVersion(), getKind(), spec);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Spec {

        private String token;

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return String.format("[token=%s]", token);
        }
    }
}
