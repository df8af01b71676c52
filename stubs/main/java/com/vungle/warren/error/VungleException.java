// Stand-in for com.vungle.warren.error.VungleException of the Vungle SDK 6.x (ad service, not
// rebuilt): an error with the SDK's code (1 no fill, 9 SDK not initialised).
package com.vungle.warren.error;

public class VungleException extends Exception {
    private final int code;

    public VungleException(int code) {
        super("vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
