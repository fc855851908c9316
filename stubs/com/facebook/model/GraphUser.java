package com.facebook.model;

/**
 * Stand-in for the sign-in service's user.
 */
public interface GraphUser extends GraphObject {
}
