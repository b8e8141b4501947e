/*
 * Hands control to Spring Boot, which builds the application context and scans this package for
 * components.
 */
package com.att.ocnpmgmt.aaf_edge;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the aaf-edge REST service.
 */
@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
