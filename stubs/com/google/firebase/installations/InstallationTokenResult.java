// Stand-in for the Firebase installation token result, which the installations interface only names.
package com.google.firebase.installations;

public interface InstallationTokenResult {
}
