/*
 * Drops samples whose timestamp lies too far behind or ahead of the wall clock when filter runs.
 * Each case logs a warning the first time it happens, or every time when FINE logging is on.
 */
package com.att.aft.dme2.internal.piccolo.filter;

import com.att.aft.dme2.internal.piccolo.Sample;
import com.att.aft.dme2.internal.piccolo.SampleFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RealtimeFilter implements SampleFilter {
	private static final Logger logger = Logger.getLogger(RealtimeFilter.class.getCanonicalName());

	private final long maxLeadNeg;
	private final long maxLagPos;
	private boolean notReportedLead = true;
	private boolean notReportedLag = true;

	public RealtimeFilter(long maxLead, long maxLag ) {
		// The lead bound is stored negated so that both bounds compare against the same lag value.
		// With maxLead 1000, maxLag 5000 and now at 10000, a sample at 3000 (lag 7000) or at 11500
		// (lag -1500) is dropped, and one at 9000 is kept.
		this.maxLeadNeg = -maxLead;
		this.maxLagPos = maxLag;
	}

	@Override
	public Collection<Sample> filter(Collection<Sample> in) {
		long now = System.currentTimeMillis();
		Collection<Sample> out = new ArrayList<Sample>(in.size());

		for ( Sample sample : in ) {
			long sampleTime = sample.getTime().getTime();
			long lagTime = now - sampleTime;

			if ( lagTime > maxLagPos ) {
				if ( logger.isLoggable(Level.FINE) || notReportedLag ) {
					logger.warning("dropping sample with lag " + lagTime + ": " + sample);
					notReportedLag = false;
				}
			}
			else if ( lagTime < maxLeadNeg ) {
				if ( logger.isLoggable(Level.FINE) || notReportedLead ) {
					logger.warning("dropping sample with lead " + (-lagTime) + ": " + sample);
					notReportedLead = false;
				}
			}
			else {
				out.add(sample);
			}
		}

		return out;
	}
}
