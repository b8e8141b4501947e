package com.att.ocnpmgmt.aaf_edge;

import com.att.ocnpmgmt.aaf_edge.service.rs.RestServiceImpl;

import org.glassfish.jersey.server.ResourceConfig;
import org.springframework.stereotype.Component;

/**
 * Registers the REST service with Jersey; Spring creates it and fills its fields.
 */
@Component
public class JerseyConfig extends ResourceConfig {

    public JerseyConfig() {
        register(RestServiceImpl.class);
    }
}
