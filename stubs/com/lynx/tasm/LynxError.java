// Stand-in for the Lynx engine's render error: a code and a message.
package com.lynx.tasm;

public class LynxError {
    private final int errorCode;
    private final String msg;

    public LynxError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
