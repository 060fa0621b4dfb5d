// Stand-in for the Google Play services Task type, which the installations interface only returns.
package com.google.android.gms.tasks;

/**
 * This is an interface with no members, while Play services' Task is an abstract class with
 * result, listener and completion methods.
 */
public interface Task<T> {
}
