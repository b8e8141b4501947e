/*
 * Response model built by code and written as JSON. status stays null until setStatus is called,
 * and a Status keeps its user fixed from construction while its flag can still change.
 */
package com.att.ocnpmgmt.aaf_edge.model;

/**
 * Answer to Kubernetes' TokenReview: {@code status.authenticated} and {@code status.user.username}.
 */
public class K8AuthnOutput extends K8Message {

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status {

        private final User user;
        private boolean authenticated;

        /**
         * The User is made here from the plain name, so a null name still yields a User whose
         * username is null.
         */
        public Status(String user, boolean authenticated) {
            this.user = new User(user);
            this.authenticated = authenticated;
        }

        public User getUser() {
            return user;
        }

        public boolean isAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(boolean authenticated) {
            this.authenticated = authenticated;
        }
    }

    public static class User {

        private final String username;

        public User(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }
    }
}
