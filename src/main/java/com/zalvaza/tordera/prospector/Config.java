package com.zalvaza.tordera.prospector;

/**
 * The settings the prospector's script is initialised with (sent as JSON).
 */
public class Config {
    public String locale;
    public String firebaseAuthToken;
    public String firebaseMessagingSenderID;
    public String firebaseAppID;
    public Prices prices;
}
