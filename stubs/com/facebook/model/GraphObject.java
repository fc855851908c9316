package com.facebook.model;

/**
 * Stand-in for the sign-in service's data object.
 */
public interface GraphObject {
}
