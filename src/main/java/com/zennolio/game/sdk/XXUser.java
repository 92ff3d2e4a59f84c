/*
 * Holds the platform user id that the game sets after login; the tests expect it to be sent as
 * accountId.
 */
package com.zennolio.game.sdk;

public class XXUser {

    private final String sdkUserID;

    public XXUser(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }
}
