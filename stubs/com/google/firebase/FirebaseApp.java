// Stand-in for the Firebase app handed to the analytics connector: whether it is the default app
// and whether data collection is on by default.
package com.google.firebase;

public interface FirebaseApp {
    boolean isDefaultApp();

    boolean isDataCollectionDefaultEnabled();
}
