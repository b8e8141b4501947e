package com.att.aft.dme2.instrument;

/**
 * The MXBean suffix makes JMX treat this interface as an MXBean. Every operation returns a String,
 * so a generic console can show the result without custom types.
 */
public interface DiagnosticMXBean {
    /**
     * Returns a status line rather than void so the caller sees the outcome.
     */
    String resetTopology();

    /**
     * Obtain all or a subset of known clients
     *
     * @return a list of clients delimited by a newline or zero length string if no clients are returned
     */
    String getClients(String name);

    /**
     * Obtain all or a subset of known endpoint services
     *
     * @return a list of endpoints delimited by a newline or zero length string if no servers are returned
     */
    String getServers(String name);

    /**
     * Stop/cease processing on the collector
     */
    String stopCollector();

    /**
     * Reset/clear any Collected data. Optionally allow the queue to be 'drained'.
     *
     * @param drainQueue whether the queue should be drained
     */
    String resetCollector(boolean drainQueue);

    /**
     * Provide a description of this Collector. Human readable output.
     *
     * @return a human readable description/explanation of the state of configuration as understood by the Collector
     */
    String describeCollector();

    /**
     * Obtain the statistics for the given window
     */
    String describeStatistics(String window);

    /**
     * Obtain a statistics for a given category
     */
    String getCategoryStatistics(String window, String category);

    /**
     * Obtain a statistics for a given series
     */
    String getSeriesStatistics(String window, String category);
}
