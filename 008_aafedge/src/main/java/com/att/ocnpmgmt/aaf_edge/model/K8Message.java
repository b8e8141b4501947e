package com.att.ocnpmgmt.aaf_edge.model;

/**
 * The apiVersion and kind that every Kubernetes webhook request and answer carries.
 */
public abstract class K8Message {

    private String apiVersion;
    private String kind;

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
