/*
 * Response model built by code and written as JSON: the allowed flag is set at construction and
 * can change later, while status stays null until setStatus is called.
 */
package com.att.ocnpmgmt.aaf_edge.model;

/**
 * Answer to Kubernetes' SubjectAccessReview: {@code status.allowed}.
 */
public class K8AuthzOutput extends K8Message {

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status {

        private boolean allowed;

        public Status(boolean allowed) {
            this.allowed = allowed;
        }

        public boolean isAllowed() {
            return allowed;
        }

        public void setAllowed(boolean allowed) {
            this.allowed = allowed;
        }
    }
}
