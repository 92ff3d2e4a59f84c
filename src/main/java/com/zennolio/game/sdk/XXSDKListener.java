/*
 * Receives the SDK's results: a code with a message, and the login result string.
 */
package com.zennolio.game.sdk;

public interface XXSDKListener {

    void onResult(int code, String msg);

    void onLoginResult(String result);
}
