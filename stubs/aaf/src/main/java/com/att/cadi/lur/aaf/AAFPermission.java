package com.att.cadi.lur.aaf;

/**
 * Stand-in for CADI's AAFPermission (the AAF client library, which can't be had here):
 * a permission made of type, instance and action, keyed as {@code type|instance|action}.
 */
public class AAFPermission {

    private final String type;
    private final String instance;
    private final String action;

    public AAFPermission(String type, String instance, String action) {
        this.type = type;
        this.instance = instance;
        this.action = action;
    }

    /**
     * @return the permission as {@code type|instance|action}
     */
    public String getKey() {
        return type + '|' + instance + '|' + action;
    }
}
