package com.att.ajsc.common;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class RestMessagesTest {

    @Test
    void touchingAConstantLoadsTheBundle() {
        RestMessages[] messages = RestMessages.values();
        ResourceBundle bundle = ResourceBundle.getBundle("restmessages");
        for (RestMessages message : messages) {
            assertFalse(bundle.getString(message.name()).isEmpty());
        }
    }
}
