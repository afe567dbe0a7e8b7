// Stand-in for Firebase Firestore's Source: where a get reads from (all the same in memory).
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
