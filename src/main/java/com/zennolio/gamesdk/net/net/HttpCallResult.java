/*
 * Holds one response body as text, filled by HttpUtility.
 */
package com.zennolio.gamesdk.net.net;

public class HttpCallResult {

    public String result;
}
