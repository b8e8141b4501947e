package com.att.aft.dme2.internal.metrics.util;

import com.att.aft.config.Configuration;
import com.att.aft.dme2.internal.metrics.collector.LogMessageMXBean;
import com.att.aft.dme2.internal.metrics.collector.LogSummaryLevel;

import java.lang.management.ManagementFactory;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class LogMessageConfigUtil implements LogMessageMXBean {
	private static final Logger log = Logger.getLogger(LogMessageConfigUtil.class.getCanonicalName());

	/** key for MXBean object ID */
	public static final String JMX_NAME_KEY = "metrics.message.mbean";

	/** singleton instance */
	public static LogMessageConfigUtil INSTANCE = new LogMessageConfigUtil();

	private static final String systemDefault = "NONE";
	private LogMessageConfig defaultConfig;
	private Map<String,LogMessageConfig> configByCode = new HashMap<String,LogMessageConfig>();

	/**
	 * Avoid public construction.
	 */
	private LogMessageConfigUtil() {
		// Registration failure is only logged so that creating INSTANCE during class
		// initialization never fails over JMX.
		try { registerJMX(); } catch(Exception e) { log.log(Level.WARNING,"failed to register MXBean",e); }
	}

	/**
	 * @param code message code
	 * @param count number of occurrences of the message
	 * @return summary level
	 */
	public LogSummaryLevel getSummaryLevel(String code, int count) {
		// Only successfully parsed property values are cached. A missing or unparseable property
		// is looked up again on every call.
		LogMessageConfig cfg = configByCode.get(code);
		if(cfg == null) cfg = getConfigFromProp(code);

		return cfg.getLevel(count);
	}

	/**
	 * @param code message code
	 * @return configuration from properties, or the default (from properties) if no message-specific
	 *         configuration is found
	 */
	private LogMessageConfig getConfigFromProp(String code) {
		// A property such as "log-message.X.summary" overrides the default for code X.
		String level = Configuration.getInstance().getProperty("log-message."+code+".summary");

		if(level == null)
			return getDefaultCfg();

		try {
			// have to touch the right side to parse; make persistent to avoid re-parse for each value
			LogMessageConfig cfg = LogMessageConfig.fromString(level);
			configByCode.put(code, cfg);
			return cfg;
		} catch(Exception e) {
			log.log(Level.WARNING,"failed to parse "+level+" (using default value instead)",e);
			return getDefaultCfg();
		}
	}

	/**
	 * @return default configuration
	 */
	private LogMessageConfig getDefaultCfg() {
		// This is loaded lazily and reloaded after setDefaultLevels(null). A malformed default
		// property throws from here uncaught.
		if(defaultConfig == null) {
			String level = Configuration.getInstance().getProperty("log-message.default.summary", systemDefault);
			defaultConfig = LogMessageConfig.fromString(level);
		}
		return defaultConfig;
	}

	@Override
	public String getLevels(String code) {
		LogMessageConfig cfg = configByCode.get(code);
		if(cfg != null) return cfg.toString();

		// Codes set only by property appear here as default until getSummaryLevel has cached them.
		return "null (using default: "+getDefaultLevels()+")";
	}
	@Override
	public void setLevels(String code, String levels) {
		// After removal, the next lookup rereads the code's property, so a configured property
		// takes effect again.
		if(levels == null || levels.equals("")) // remove the code-specific entry to use defaults only
			setLevels(code, (LogMessageConfig)null);
		else
			setLevels(code, LogMessageConfig.fromString(levels));
	}

	/**
	 * Allow programmatic setting of levels.
	 * @param code message code
	 * @param levels either log summary levels for increasing limits, or null to revert to default
	 */
	public void setLevels(String code, LogMessageConfig levels) {
		if(levels == null)
			configByCode.remove(code);
		else
			configByCode.put(code, levels);
	}

	@Override
	public String getDefaultLevels() {
		return getDefaultCfg().toString();
	}
	@Override
	public void setDefaultLevels(String levels) {
		// As in setLevels, an empty value reverts: the next lookup rereads the default property.
		if(levels == null || levels.equals(""))
			setDefaultLevels((LogMessageConfig)null);
		else
			setDefaultLevels(LogMessageConfig.fromString(levels));
	}
	/**
	 * Allow programmatic setting of default levels.
	 * @param levels either log summary levels for increasing threshold limits, or null to revert
	 * to system default
	 */
	public void setDefaultLevels(LogMessageConfig levels) {
		if(levels == null)
			defaultConfig = null;
		else
			defaultConfig = levels;
	}

	/** register as JMX MXBean */
	private void registerJMX() throws Exception {
		String jmxName = Configuration.getInstance().getProperty(JMX_NAME_KEY);
		// Unregistering rereads this key, so it must still hold the registered name.
		if(jmxName == null || "".equals(jmxName)) {
            return; // if not specified, don't register
		}

		MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
		ObjectName mxbeanName = new ObjectName("com.att.aft.dme2.internal.metrics.util:type=LogMessageMXBean,name="+jmxName);
		mbs.registerMBean(this,mxbeanName);
	}
	/** UN-register as JMX MXBean */
	public void unregisterJMX() throws Exception {
		String jmxName = Configuration.getInstance().getProperty(JMX_NAME_KEY);
		if(jmxName == null || "".equals(jmxName)) {
			return; // if not specified, don't unregister
		}

		MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
		ObjectName mxbeanName = new ObjectName("com.att.aft.dme2.internal.metrics.util:type=LogMessageMXBean,name="+jmxName);
		mbs.unregisterMBean(mxbeanName);
	}

	/** Map for corresponding between summary/command-noun [incremental] thresholds. */
	public static class LogMessageConfig extends EnumMap<LogSummaryLevel,Integer> {
		/** singleton/utility property when needed */
		public final static LogMessageConfig NONE = fromString("NONE");

		public LogMessageConfig() { super(LogSummaryLevel.class); }

		/**
		 * @param messageCount number of occurrences of the associated message -- may exceed the config range
		 * @return summary level
		 */
		public LogSummaryLevel getLevel(int messageCount) {
			// Thresholds are incremental, so sum is the running upper bound. With
			// "DEBUG=1000,INFO=50,WARNING", counts 1..1000 give DEBUG, 1001..1050 give INFO, and
			// beyond that WARNING.
			int sum = 0;
			for(LogSummaryLevel level : LogSummaryLevel.valuesVerboseToTerse()) {
				Integer configCount = get(level);
				// Levels absent from the map are skipped, adding nothing to the bound.
				if(configCount == null)
					continue;
				sum += configCount;
				// An unbounded level matches any remaining count without relying on sum.
				if(messageCount <= sum || configCount == Integer.MAX_VALUE)
					return level;
			}
			// This is reached when the config is empty or every level is bounded and the count
			// exceeds their total.
			return LogSummaryLevel.NONE;
		}

		/**
		 * This gets converted to/from string format, suitable for storing in a configuration property,
		 * as a comma separated list of [incremental] thresholds.  For example:
		 * <br><br>
		 * NONE<br>
		 * DEBUG=1000,INFO<br>
		 * DEBUG=1000,INFO=0,WARNING<br>
		 * ...
		 */
		@Override
		public String toString() {
			StringBuilder out = new StringBuilder();
			for(LogSummaryLevel level : LogSummaryLevel.valuesVerboseToTerse()) {
				Integer configCount = get(level);
				if(configCount == null) continue;
				if(out.length() > 0) out.append(",");

				out.append(level.name());
				// Levels after an unbounded one can never be reached by getLevel and are dropped
				// here.
				if(configCount == Integer.MAX_VALUE) // nothing after an unbounded level
					return out.toString();
				else
					out.append("=").append(configCount);
			}

			return out.toString();
		}

		public static LogMessageConfig fromString(String value) {
			LogMessageConfig out = new LogMessageConfig();
			if(value == null || value.equals("")) 
				return out;
			
			String[] csv = value.split(",");
			for(String part : csv) {
				// parts are like either LEVEL or LEVEL=COUNT
				String[] eq = part.split("=");
				LogSummaryLevel level = LogSummaryLevel.valueOf(eq[0]);
				if(out.containsKey(level))
					throw new IllegalArgumentException("multiple values for "+level);

				switch(eq.length) {
				case 1: out.put(level,Integer.MAX_VALUE);		break; // if no count, keep indefinitely
				case 2: out.put(level,Integer.valueOf(eq[1]));	break; // parse the count
				default: throw new IllegalArgumentException("failed to parse "+part);
				}
			}
			return out;
		}

		@Override public boolean equals(Object o) {
			if(o instanceof LogMessageConfig == false)
				return false;

			LogMessageConfig that = (LogMessageConfig) o;

			// Configs differing only after an unbounded level compare equal.
			return this.toString().equals(that.toString());
		}
	}
}
