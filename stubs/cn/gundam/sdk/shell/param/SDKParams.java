// Stand-in for the game platform SDK, which no registry serves: only what Tsdk calls.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
