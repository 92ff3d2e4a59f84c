// Stand-in for the game platform SDK, which no registry serves: only what Tsdk calls.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
