/*
 * Defines message keys for REST interceptor invocation errors and trace logging, resolved through
 * EELF.
 */
package com.att.ajsc.common;

import com.att.eelf.i18n.EELFResolvableErrorEnum;
import com.att.eelf.i18n.EELFResourceManager;

public enum RestMessages implements EELFResolvableErrorEnum 
{
	REST_PRE_INTERCEPTORS_INVOCATION_ERROR(),
	REST_POST_INTERCEPTORS_INVOCATION_ERROR(),
	REST_TRACE_LOG_MESSAGE();
	
	// Static initializer
	static 
	{
		// Runs once at class initialization, so the bundle is registered before any constant is
		// used.
		EELFResourceManager.loadMessageBundle("restmessages");
	}
}
