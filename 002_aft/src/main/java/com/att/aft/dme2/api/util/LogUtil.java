package com.att.aft.dme2.api.util;

import com.att.aft.config.ErrorCatalog;
import com.att.aft.config.ErrorContext;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes DME2's messages and error codes to a logger, with the class and method of the code that
 * reports them.
 */
public enum LogUtil {
    INSTANCE;

    /**
     * Logs the message with the arguments in its text. A trailing Object[] is taken as further
     * arguments, and a trailing Throwable is logged as the record's exception.
     */
    public void report(Logger logger, Level level, LogMessage message, Object... args) {
        if (!logger.isLoggable(level)) {
            return;
        }
        if (args.length > 0 && args[args.length - 1] instanceof Object[]) {
            Object[] more = (Object[]) args[args.length - 1];
            Object[] all = Arrays.copyOf(args, args.length - 1 + more.length);
            System.arraycopy(more, 0, all, args.length - 1, more.length);
            args = all;
        }
        Throwable thrown = args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        log(logger, level, message.format(args), thrown);
    }

    /** Logs the error catalog's message for the code, with the context. */
    public void logError(Logger logger, Level level, String code, ErrorContext context) {
        logError(logger, level, code, context, null);
    }

    public void logError(Logger logger, Level level, String code, ErrorContext context, Throwable thrown) {
        if (logger.isLoggable(level)) {
            log(logger, level, ErrorCatalog.getInstance().getErrorMessage(code, context), thrown);
        }
    }

    private void log(Logger logger, Level level, String text, Throwable thrown) {
        StackWalker.StackFrame caller = StackWalker.getInstance().walk(frames -> frames
                .filter(f -> !f.getClassName().equals(LogUtil.class.getName())).findFirst().orElse(null));
        logger.logp(level, caller != null ? caller.getClassName() : null,
                caller != null ? caller.getMethodName() : null, text, thrown);
    }
}
