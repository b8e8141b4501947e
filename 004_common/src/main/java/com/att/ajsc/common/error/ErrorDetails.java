/*
 * Pairs each kind of failed entity operation (single and batch save, update and delete, and
 * lookups by ID, ID list, property or filters) with a fixed message text that getMessage returns.
 */
package com.att.ajsc.common.error;

public enum ErrorDetails {
    FAILED_TO_SAVE_ENTITY("The entity could not be saved"),
    FAILED_TO_BATCH_SAVE_ENTITIES("The list of entities could not be batch saved"),
    FAILED_TO_UPDATE_ENTITY("The entity could not be updated"),
    FAILED_TO_BATCH_UPDATE_ENTITIES("The list of entities could not be batch updated"),
    FAILED_TO_DELETE_ENTITY("The entity could not be deleted"),
    FAILED_TO_BATCH_DELETE_ENTITIES("The list of entities could not be batch deleted"),
    FAILED_TO_GET_ENTITY_BY_ID("The attempt to find the entity by ID failed"),
    FAILED_TO_GET_LIST_BY_IDS("The attempt to find the list of entities by IDs failed"),
    FAILED_TO_GET_ENTITY_BY_PROPERTY("The attempt to find the entity by property failed"),
    FAILED_TO_GET_ENTITY_WITH_FILTERS("The attempt to find the entity with filters failed"),
    FAILED_TO_UPDATE_ENTITY_LIST("The entity lsit could not be updated");

    /**
     * Set once per constant by the constructor and never changed afterwards.
     */
    private final String message;

    /**
     * Runs once for each constant when the enum is loaded, storing its text.
     */
    private ErrorDetails(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
