// Stand-in for the game platform SDK, which no registry serves: only what Tsdk calls.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("no activity");
    }
}
