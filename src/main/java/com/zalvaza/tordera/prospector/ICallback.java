package com.zalvaza.tordera.prospector;

/**
 * Told when a step of the prospector's start (script load, auth token) has finished.
 */
public interface ICallback {
    void onComplete();
}
