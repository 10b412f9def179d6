package com.melvedor.event;

/** An in-app event: a kind and a code (1,101 = a push notification was opened; 1,105 = the gaoe screen closed). */
public class BusEvent {
    public final int type;
    public final int code;

    public BusEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
