package com.tapjoy;

import java.util.Hashtable;

/** Stand-in for the Tapjoy SDK: connect flags. */
public class TapjoyConnectFlag {
    public static final Hashtable<String, Object> CONNECT_FLAG_DEFAULTS = new Hashtable<>();
}
