/*
 * Records the elapsed times of successive steps. Each completeStep call measures the milliseconds
 * since the previous call (or since construction, for the first) and appends a Step, so the steps
 * cover the time from construction to the last call with no gaps. getTotal sums those steps, and
 * toString joins them as "id=elapsed" separated by spaces.
 */
package com.att.aft.dme2.internal.piccolo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Simple tool for capturing multiple step execution times.
 */
public class Timer implements Serializable {

    public static class Step implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String id;
        public final long elapsed;
        public final Map<String, String> details;
        public Step(String id, long elapsed, Map<String, String> details) {
            super();
            this.id = id;
            this.elapsed = elapsed;
            this.details = details;
        }

        public void appendTo(StringBuilder msg) {
            msg.append(id).append("=").append(elapsed);
        }
    }

    private static final long serialVersionUID = 1L;

    private final List<Step> steps = new ArrayList<>();

    /**
     * Holds the end of the last completed step, so the next step starts exactly where the previous
     * one ended.
     */
    private long start = System.currentTimeMillis();

    /**
     * Add a step and mark its end.
     * @param id The step id.
     */
    public void completeStep(String id) {
        // Details are stored as given; this form stores null.
        completeStep(id, null);
    }

    public void completeStep(String id, Map<String, String> details) {
        long end = System.currentTimeMillis();
        Step step = new Step(id, end - start, details);
        steps.add(step);
        start = end;
    }

    /**
     * Example: steps of 5 and 12 ms give 17, the time from construction to the last completeStep;
     * time after that call is not counted.
     */
    public long getTotal() {
        long sum = 0;
        for (Step step : steps) {
            sum += step.elapsed;
        }
        return sum;
    }

    public List<Step> getSteps() {
        return Collections.unmodifiableList(steps);
    }

    @Override
    public String toString() {
        StringBuilder msg = new StringBuilder();
        for (Step step : steps) {
            if (msg.length() > 0) {
                msg.append(" ");
            }
            step.appendTo(msg);
        }
        return msg.toString();
    }
}
