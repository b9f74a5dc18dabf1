package com.vungle.publisher;

/** Stand-in for the Vungle SDK: ad orientations. */
public enum Orientation {
    autoRotate
}
