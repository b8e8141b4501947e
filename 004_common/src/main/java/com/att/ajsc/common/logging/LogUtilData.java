/*
 * Builds log message strings for a data layer's get, save, update and delete steps without writing
 * them, including a TRANSFORM stage between start and completion. It also offers generic info,
 * debug, trace and error wrappers. Each string starts with the calling thread's ID, entity objects
 * are rendered through getToString as class name and value, and failures append the cause's
 * message. Instances are stateless, so getLogUtil simply returns a new one.
 */
package com.att.ajsc.common.logging;

import java.util.List;

public class LogUtilData {

    public static LogUtilData getLogUtil(){
        return new LogUtilData();
    }

    public String getByIdStart(Long id) {
        return getThreadID() + "GET by ID STARTED: ID = " + id;
    }

    public String getByIdTransform(Long id) {
        // Transform messages take only the entity ID, so the entity itself is not rendered at that
        // stage.
        return getThreadID() + "GET by ID TRANSFORM STARTED: entity.ID = " + id;
    }

    public String getByIdComplete(Object object) {
        return getThreadID() + "GET by ID COMPLETE: " + getToString(object);
    }

    public String getByIdFail(Long id, Throwable cause) {
        return getThreadID() + "GET by ID FAILED: ID = " + id + getErrorMessage(cause);
    }

    public String getWithFiltersStart() {
        return getThreadID() + "GET with Filters STARTED";
    }

    public String getWithFiltersTransform(List<?> list) {
        // A null list prints size null rather than throwing.
        return getThreadID() + "GET with Filters TRANSFORM STARTED: entities.size() = " + (list == null ? null : list.size());
    }

    public String getWithFiltersComplete(List<?> list) {
        return getThreadID() + "GET with Filters COMPLETE: size = " + (list == null ? null : list.size());
    }

    public String getWithFiltersFail(Throwable cause) {
        return getThreadID() + "GET with Filters FAILED" + getErrorMessage(cause);
    }

    public String submitStart(Object object) {
        // For an object of class Customer on thread 5 this yields "Thread ID = 5 - SAVE DAS
        // STARTED: Customer = " followed by the object's toString.
        return getThreadID() + "SAVE DAS STARTED: " + getToString(object);
    }

    public String submitTransform(Long id) {
        return getThreadID() + "SAVE TRANSFORM STARTED: entity.ID = " + id;
    }

    public String submitComplete(Object object) {
        return getThreadID() + "SAVE COMPLETE: " + getToString(object);
    }

    public String submitFail(Object object, Throwable cause) {
        return getThreadID() + "SAVE FAILED: " + getToString(object) + getErrorMessage(cause);
    }

    public String updateStart(Object object) {
        return getThreadID() + "UPDATE DAS STARTED: " + getToString(object);
    }

    public String updateTransform(Long id) {
        return getThreadID() + "UPDATE TRANSFORM STARTED: entity.ID = " + id;
    }

    public String updateComplete(Object object) {
        return getThreadID() + "UPDATE COMPLETE: " + getToString(object);
    }

    public String updateFail(Object object, Throwable cause) {
        return getThreadID() + "UPDATE FAILED: " + getToString(object) + getErrorMessage(cause);
    }

    public String deleteStart(Long id) {
        return getThreadID() + "DELETE STARTED: ID = " + id;
    }

    public String deleteComplete(Long id) {
        return getThreadID() + "DELETE COMPLETE: ID = " + id;
    }

    public String deleteFail(Long id, Throwable cause) {
        return getThreadID() + "DELETE FAILED: ID = " + id + getErrorMessage(cause);
    }

    public String info(String message) {
        // The info, debug, trace and error helpers only add the thread prefix; none of them
        // selects a log level or writes anything.
        return getThreadID() + message;
    }

    public String debug(String message) {
        return getThreadID() + message;
    }

    public String trace(String message) {
        return getThreadID() + message;
    }

    public String trace(String message, Throwable cause) {
        return getThreadID() + message + getErrorMessage(cause);
    }

    public String error(String message) {
        return getThreadID() + message;
    }

    public String error(String message, Throwable cause) {
        return getThreadID() + message + getErrorMessage(cause);
    }

    /**
     * A null object makes getClass throw NullPointerException, which the catch turns into the
     * fixed text, so these methods return a string for null input instead of failing.
     */
    private String getToString(Object object) {
        String message = null;
        try {
            message = object.getClass().getSimpleName() + " = " + object;
        } catch (Throwable t) {
            message = "The object is null.";
        }
        return message;
    }

    /**
     * A null cause gives ". Error Message: null".
     */
    private String getErrorMessage(Throwable cause) {
        String message = null;
        if ( cause != null ) {
            message = cause.getMessage();
        }
        return ". Error Message: " + message;
    }

    /**
     * Uses the same prefix format as the other log helper: "Thread ID = " plus the numeric ID plus
     * " - ".
     */
    private String getThreadID() {
        return "Thread ID = " + Thread.currentThread().getId() + " - ";
    }
}
