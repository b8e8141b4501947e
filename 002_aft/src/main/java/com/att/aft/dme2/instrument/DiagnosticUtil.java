/*
 * Exposes diagnostic operations as a management bean, and each one returns a human-readable string
 * rather than throwing. Topology queries go to the NetworkCrawler singleton, and the client and
 * service name sets are filtered through a simple wildcard. Collector control and statistics calls
 * are forwarded to CollectorProxy.INSTANCE. Each interface operation catches RuntimeException,
 * reports it at SEVERE through LogUtil, and returns the stack trace text built by getErrorMessage,
 * so the caller gets the failure detail as an ordinary result.
 */
package com.att.aft.dme2.instrument;

import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Diagnostic set of user callable/operations
 */
public class DiagnosticUtil implements DiagnosticMXBean {
	
	/**
	 * Shared by every operation to report failures at SEVERE, with the operation name and its
	 * arguments as context.
	 */
	private static final Logger logger = Logger.getLogger(DiagnosticUtil.class.getCanonicalName());

    /**
     * Writes "operation failed:" followed by the full stack trace into an in-memory buffer, so the
     * failure becomes the operation's return value instead of an exception.
     */
    private String getErrorMessage(Exception e){
        StringWriter buffer = new StringWriter();
        PrintWriter out = new PrintWriter(buffer);
        out.println("operation failed:");
        e.printStackTrace(out);
        return buffer.toString();
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#resetTopology()
     */
    @Override
    public String resetTopology(){
        try {
            // Only reports success when reset returns normally; a runtime failure falls through to
            // the catch.
            NetworkCrawler.getInstance().reset();
            return "topology has been reset";
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "resetTopology", e);
            return getErrorMessage(e);
        }
    }

    /**
     * Filter the originally specified data based on a wildcard string.
     * <p/>
     * The filter should contain the actual strings to check for with a * denoting zero or more characters and a ? denoting a single character placeholder
     * <p/>
     * No optimizations are performed on the set of input data.
     *
     * @return the matching values delimited by a newline
     */
    public String toFilteredString(String wildcard, Collection<String> values){

        // An empty wildcard matches everything. Otherwise only * and ? are translated, and other
        // characters keep their regex meaning, so "com.*Svc" becomes "com..*Svc". A null wildcard
        // throws NullPointerException here, which the calling operation catches and returns as
        // error text.
        String regex = "".equals(wildcard) ? ".*" : wildcard.replaceAll("\\*",".*").replaceAll("\\?",".");

        StringBuilder out = new StringBuilder();
        for( String value : values ){
            // String.matches must match the whole value, so "svc*" accepts "svc1" but not
            // "mysvc1".
            if( regex == null || regex.equals("") || value.matches(regex) ){
                // The newline goes before every value except the first, so there is no trailing
                // separator, and no matches yields an empty string.
                if( out.length() > 0){
                    out.append("\n");
                }
                out.append(value);
            }
        }
        // Values appear in the iteration order of the given collection.
        return out.toString();
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#getClients(java.lang.String)
     */
    @Override
    public String getClients(String wildcard) {
        try {
            // The crawler's client set is filtered as-is, with no sorting.
            Set<String> clients = NetworkCrawler.getInstance().getClients();
            return toFilteredString(wildcard, clients);
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "getClients wildcard="+wildcard, e);
            return getErrorMessage(e);
        }
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#getServers(java.lang.String)
     */
    @Override
    public String getServers(String wildcard) {
        try {
            // Backs the "servers" operation with the crawler's service names.
            Set<String> services = NetworkCrawler.getInstance().getServices();

            return toFilteredString(wildcard, services);
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "getServers wildcard="+wildcard, e);
            return getErrorMessage(e);
        }
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#stopCollector()
     */
    @Override
    public String stopCollector(){
        try {
            // The success message is returned only if disable completes without a runtime
            // exception.
            CollectorProxy.INSTANCE.disable();
            return "collector has been disabled";
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "disableCollector",e);
            return getErrorMessage(e);
        }
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#resetCollector(boolean)
     */
    @Override
    public String resetCollector(boolean drainQueue){
        try {
            // The drainQueue flag is passed unchanged to the proxy's reset.
            CollectorProxy.INSTANCE.reset(drainQueue);
            return "collector has been reset";
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "resetCollector drain="+drainQueue, e);
            return getErrorMessage(e);
        }
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#describeCollector()
     */
    @Override
    public String describeCollector(){
        try {
            // The proxy's description is returned directly as the operation result.
            return CollectorProxy.INSTANCE.describe();
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "describeCollector", e);
            return getErrorMessage(e);
        }
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#describeStatistics(java.lang.String)
     */
    @Override
    public String describeStatistics(String window){
        try {
            // The window argument is passed through unchanged, and its interpretation is left to
            // the proxy.
            return CollectorProxy.INSTANCE.describeStatistics(window);
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "describeStatistics window="+window, e);
            return getErrorMessage(e);
        }
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#getCategoryStatistics(java.lang.String, java.lang.String)
     */
    @Override
    public String getCategoryStatistics(String window, String query){
        try {
            // The interface names the second parameter category; here it is forwarded as the
            // query, together with the window.
            return CollectorProxy.INSTANCE.getCategoryStatistics(window, query);
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "getCategoryStatistics window="+window+", query="+query, e);
            return getErrorMessage(e);
        }
    }

    /* (non-Javadoc)
     * @see com.att.aft.dme2.instrument.DiagnosticMXBean#getSeriesStatistics(java.lang.String, java.lang.String)
     */
    @Override
    public String getSeriesStatistics(String window, String query){
        try {
            // The proxy's series result is returned unchanged, and only runtime failures are
            // converted into error text.
            return CollectorProxy.INSTANCE.getSeriesStatistics(window, query);
        } catch (RuntimeException e){
        	LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.JMX_OP_FAIL, "getSeriesStatistics window="+window+", query="+query, e);
            return getErrorMessage(e);
        }
    }
}
