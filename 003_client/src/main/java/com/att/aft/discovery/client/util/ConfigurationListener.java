package com.att.aft.discovery.client.util;

/**
 * Registered through Configuration.addListener and notified by Configuration.reload.
 */
public interface ConfigurationListener {
	/**
	 * Called after the configuration has been reloaded.
	 */
	public void onReload();
}
