package com.att.aft.dme2.internal.jetty.servlet.api;

import java.util.Collection;
import java.util.Set;

/**
 * View of one registered servlet: its URL mappings and its run-as role. addMapping returns the
 * patterns already used by other registrations in the same context, so callers must check that set
 * to detect conflicts. The nested Dynamic type adds setters for load order and the run-as role.
 */
public interface ServletRegistration{

    /**
     * Gets the name of the run-as role of the servlet represented by this ServletRegistration.
     *
     * @return the name of the run-as role
     */
    public String getRunAsRole();


    /**
     * Adds a servlet mapping with the given URL patterns to the servlet represented by this ServletRegistration.
     *
     * @param urlPatterns the URL patterns of the mapping
     *
     * @return the (possibly empty) Set of URL patterns of this ServletRegistration that are already in use by ServletRegistrations within the same ServletContext.
     */
    public Set<String> addMapping(String... urlPatterns);

    /**
     * Gets the currently available mappings of the servlet represented by this ServletRegistration.
     *
     * <p>If permitted, any mapping added through one of the addMapping methods must be reflected in the URL patterns returned from this method.
     *
     * @return the (possibly empty) Collection of mappings of the servlet represented by this ServletRegistration.
     */
    public Collection<String> getMappings();

    /**
     * This is the jetty-specific interface for a Dynamic Servlet.
     */
    public interface Dynamic extends ServletRegistration, Registration.Dynamic{
        /**
         * @param loadOnStartup 0 or positive integer (indicates load order) or negative number to load servlet lazily
         */
        public void setLoadOnStartup(int loadOnStartup);

        /**
         * Sets the name of the run-as role for the servlet represented by this ServletRegistration.
         *
         * @see #getRunAsRole()
         */
        public void setRunAsRole(String roleName);
    }
}
