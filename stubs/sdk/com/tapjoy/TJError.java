package com.tapjoy;

/** Stand-in for the Tapjoy SDK: an error. */
public class TJError {
}
