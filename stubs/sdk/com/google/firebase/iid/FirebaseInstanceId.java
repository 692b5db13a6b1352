// Stand-in for Firebase Instance ID (push tokens): no token has been issued yet.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Null, as the real call answers before a token exists.
     */
    public String getToken() {
        return null;
    }
}
