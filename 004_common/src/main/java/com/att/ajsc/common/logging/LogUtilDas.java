/*
 * Builds log message strings for entity operations but does not write them. It covers single and
 * batch submit, update and delete, and gets by ID, ID list, property or filters, each with
 * STARTED, COMPLETE and FAILED variants. Every string begins with getThreadID's prefix so lines
 * from concurrent threads can be told apart, and FAILED variants append getErrorMessage's text.
 * Single-entity forms embed the object's toString, while batch and list forms print only the list
 * size. The class has no fields, so one instance can be shared or a new one made per call.
 */
package com.att.ajsc.common.logging;

import java.util.List;

public class LogUtilDas {

    /**
     * Returns a fresh instance on each call; because the class holds no state, callers need not
     * cache it.
     */
    public static LogUtilDas getLogUtil(){
        return new LogUtilDas();
    }

    public String submitStart(Object object) {
        // Concatenation prints a null entity as the word null. For example, entity x on thread 17
        // gives "Thread ID = 17 - SUBMIT STARTED: entity = x".
        return getThreadID() + "SUBMIT STARTED: entity = " + object;
    }

    public String submitComplete(Object object) {
        return getThreadID() + "SUBMIT COMPLETE: entity = " + object;
    }

    public String submitFail(Object object, Throwable cause) {
        return getThreadID() + "SUBMIT FAILED: entity = " + object + getErrorMessage(cause);
    }

    public String batchSubmitStart(List<?> objects) {
        // A null list is logged as size = null instead of throwing, the same guard used in every
        // list-taking method here.
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch SUBMIT STARTED: size = " + size;
    }

    public String batchSubmitComplete(List<?> objects) {
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch SUBMIT COMPLETE: size = " + size;
    }

    public String batchSubmitFail(List<?> objects, Throwable cause) {
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch SUBMIT FAILED: size = " + size + getErrorMessage(cause);
    }

    public String updateStart(Object object) {
        return getThreadID() + "UPDATE STARTED: entity = " + object;
    }

    public String updateComplete(Object object) {
        return getThreadID() + "UPDATE COMPLETE: entity = " + object;
    }

    public String updateFail(Object object, Throwable cause) {
        return getThreadID() + "UPDATE FAILED: entity = " + object + getErrorMessage(cause);
    }

    public String batchUpdateStart(List<?> objects) {
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch UPDATE STARTED: size = " + size;
    }

    public String batchUpdateComplete(List<?> objects) {
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch UPDATE COMPLETE: size = " + size;
    }

    public String batchUpdateFail(List<?> objects, Throwable cause) {
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch UPDATE FAILED: size = " + size + getErrorMessage(cause);
    }

    public String deleteStart(String entityId) {
        // Delete takes only the entity ID, not the entity, so all three delete messages show ID =
        // rather than the entity.
        return getThreadID() + "DELETE STARTED: ID = " + entityId;
    }

    public String deleteComplete(String entityId) {
        return getThreadID() + "DELETE COMPLETE: ID = " + entityId;
    }

    public String deleteFail(String entityId, Throwable cause) {
        return getThreadID() + "DELETE FAILED: ID = " + entityId + getErrorMessage(cause);
    }

    public String batchDeleteStart(List<?> objects) {
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch DELETE STARTED: size = " + size;
    }

    public String batchDeleteComplete(List<?> objects) {
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch DELETE COMPLETE: size = " + size;
    }

    public String batchDeleteFail(List<?> objects, Throwable cause) {
        Integer size = objects == null ? null : objects.size();
        return getThreadID() + "Batch DELETE FAILED: size = " + size + getErrorMessage(cause);
    }

    public String getByIdStart(String entityId) {
        return getThreadID() + "GET by ID STARTED: ID = " + entityId;
    }

    /**
     * Unlike the start and fail forms, which take the ID, completion logs the found entity itself.
     */
    public String getByIdComplete(Object object) {
        return getThreadID() + "GET by ID COMPLETE: entity = " + object;
    }

    public String getByIdFail(String entityId, Throwable cause) {
        return getThreadID() + "GET by ID FAILED: ID = " + entityId + getErrorMessage(cause);
    }

    public String getByIdListStart(List<String> ids) {
        Integer size = ids == null ? null : ids.size();
        return getThreadID() + "GET by ID list STARTED: ID list size = " + size;
    }

    public String getByIdListComplete(List<?> entities) {
        Integer size = entities == null ? null : entities.size();
        // Reports the number of entities returned, which can differ from the ID list size logged
        // at start.
        return getThreadID() + "GET by ID list COMPLETE: ENtity list size = " + size;
    }

    public String getByIdListFail(List<String> ids, Throwable cause) {
        Integer size = ids == null ? null : ids.size();
        return getThreadID() + "GET by ID list FAILED: ID list size = " + size + getErrorMessage(cause);
    }

    public String getByPropertyStart(String property, String value) {
        return getThreadID() + "GET by property STARTED: property = " + property + ", value = " + value;
    }

    public String getByPropertyComplete(String property, String value, List<?> entities) {
        Integer size = entities == null ? null : entities.size();
        // Adds the result count after the property and value, so the number of matches can be read
        // from one line.
        return getThreadID() + "GET by property COMPLETE: property = " + property + ", value = " + value + ", size = " + size;
    }

    public String getByPropertyFail(String property, String value, Throwable cause) {
        return getThreadID() + "GET by property FAILED: property = " + property + ", value = " + value + getErrorMessage(cause);
    }

    /**
     * No filter details are passed in, so the start message carries only the thread prefix and
     * fixed text.
     */
    public String getWithFiltersStart() {
        return getThreadID() + "GET with Filters STARTED";
    }

    public String getWithFiltersComplete(List<?> list) {
        Integer size = list == null ? null : list.size();
        return getThreadID() + "GET with Filters COMPLETE: size = " + size;
    }

    public String getWithFiltersFail(Throwable cause) {
        return getThreadID() + "GET with Filters FAILED" + getErrorMessage(cause);
    }

    /**
     * A null cause yields ". Error Message: null"; otherwise the cause's own message is used, and
     * that message may itself be null. The leading period ends the preceding text.
     */
    private String getErrorMessage(Throwable cause) {
        String message = null;
        if ( cause != null ) {
            message = cause.getMessage();
        }
        return ". Error Message: " + message;
    }

    /**
     * Uses the current thread's numeric ID; for thread 42 this gives "Thread ID = 42 - ".
     */
    private String getThreadID() {
        return "Thread ID = " + Thread.currentThread().getId() + " - ";
    }
}
