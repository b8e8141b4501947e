/*
 * Describes a rolling window: name, interval count, duration, and optional start, end and sample
 * count. Because descriptions sort by duration, the TreeSet in SampleCollector.getWindows lists
 * windows by increasing duration and keeps only one description per distinct duration.
 */
package com.att.aft.dme2.internal.piccolo;

import java.util.Date;

/**
 * Ordering, equality and the hash code use duration only. Name and counts are ignored.
 */
public class WindowDescription implements Comparable<WindowDescription> {

    public final String name;

    public final int intervalCount;

    public final long duration, sampleCount;

    public final Date start, end;

    public WindowDescription(String name, int count, long duration) {
        // This short form leaves start and end null and sampleCount zero, so toString prints
        // "null" for both dates.
        this(name, count, duration, null, null, 0);
    }

    public WindowDescription(String name, int count, long duration, Date start, Date end, long sampleCount) {
        this.name = name;
        this.intervalCount = count;
        this.duration = duration;
        this.start = start;
        this.end = end;
        this.sampleCount = sampleCount;
    }

    @Override
    public int compareTo(WindowDescription w2) {
        // Consistent with equals and hashCode, since all three look at duration alone.
        return Long.valueOf(duration).compareTo(w2.duration);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WindowDescription)) {
            return false;
        }
        return this.duration == ((WindowDescription)o).duration;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(duration).hashCode();
    }

    @Override
    public String toString() {
        // The range is printed as "[start - end )".
        return name + ": " + intervalCount + " x " + duration + " [" + start + " - " + end + " )";
    }
}
