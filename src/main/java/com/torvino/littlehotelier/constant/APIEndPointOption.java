/*
 * Four string keys, one for each selectable server target, with a manually entered endpoint next
 * to the three fixed environments.
 */
package com.torvino.littlehotelier.constant;

/**
 * Keys for the server endpoint option
 */
public class APIEndPointOption {
    public final static String DEV = "api_endpoint_dev";
    public final static String STAGING = "api_endpoint_staging";
    public final static String LIVE = "api_endpoint_live";
    public final static String MANUAL = "api_endpoint_manual";
}
