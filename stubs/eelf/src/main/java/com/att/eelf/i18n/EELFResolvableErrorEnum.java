// Stand-in for the EELF logging library's EELFResolvableErrorEnum, which can't be had here:
// only what RestMessages uses, the marker type that a message enum implements.
package com.att.eelf.i18n;

/**
 * Marker for an enum whose constant names are the keys of a message bundle loaded through
 * EELFResourceManager.
 */
public interface EELFResolvableErrorEnum {
}
