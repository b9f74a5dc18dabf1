package com.garrifen.idlefantasy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission names declared by the app manifest, kept as string constants.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixvatro.ProjC.permission.C2D_MESSAGE";
    }
}
