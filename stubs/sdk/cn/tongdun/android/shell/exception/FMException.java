// Stand-in for the Tongdun SDK (not served by any registry): error raised by FMAgent.init.
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {
    public FMException(String message) {
        super(message);
    }
}
