package com.zalvaza.tordera.prospector;

/**
 * Which kinds of prices the prospector's script lists ("visible" or not) and its list mode.
 */
public class Prices {
    public String listMode;
    public String internet;
    public String brickAndMortar;
    public String used;
    public String marketplace;
}
