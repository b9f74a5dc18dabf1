package com.google.android.gms.plus.model.people;

/** Stand-in for Google+'s person. */
public interface Person {
    String getDisplayName();
}
