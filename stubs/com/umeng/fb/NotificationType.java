/*
 * Stand-in for Umeng's feedback service, which can't be had here: how a new reply would be shown.
 */
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
