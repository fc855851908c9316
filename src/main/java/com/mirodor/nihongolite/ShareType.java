/*
 * Two states: nothing pending, or a status post waiting for permission.
 */
package com.mirodor.nihongolite;

/**
 * The action waiting for a session with publish permission.
 */
enum ShareType {
	NONE, POST_STATUS_UPDATE
}
