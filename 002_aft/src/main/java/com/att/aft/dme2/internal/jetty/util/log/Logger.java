/*
 * Declares a named logger with warn, info and debug levels, each taking format arguments, a
 * throwable, or both. Debug output can be switched, child loggers found by name, and ignored
 * exceptions passed on.
 */
package com.att.aft.dme2.internal.jetty.util.log;

public interface Logger{
    public String getName();

    public void warn(String msg,Object... args);

    public void warn(Throwable thrown);

    public void warn(String msg,Throwable thrown);

    public void info(String msg,Object... args);

    public void info(Throwable thrown);

    public void info(String msg,Throwable thrown);

    public boolean isDebugEnabled();

    public void setDebugEnabled(boolean enabled);

    public void debug(String msg,Object... args);

    public void debug(Throwable thrown);

    public void debug(String msg,Throwable thrown);

    public Logger getLogger(String name);

    public void ignore(Throwable ignored);
}
