/*
 * Holds permission names as string constants for code that refers to them.
 */
package com.belvovia.ragsxxxapp;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.belvovia.ragsxxxapp.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="com.example.permission.MAPS_RECEIVE";
  }
}
