/*
 * Carries the parameters of one prospector request as public mutable fields, with no constructor
 * logic or accessors. Primitive fields default to false or 0 when not assigned, while the boxed
 * Long and Double fields and the strings start as null, so a missing barcode or location can be
 * told apart from zero.
 */
package com.zalvaza.tordera.prospector;

public class Request {
    public String URL;
    public boolean allowScouting;
    public boolean allowVerifyCached;
    public Long barcode;
    public String campaign;
    public String identifier;
    public int interval;
    public String kind;
    public Double latitude;
    public Double longitude;
    public String medium;
    public String[] miners;
    public String postalCode;
    public String query;
    public Double reportVersion;
    public boolean shouldWriteSnapshots;
    public String source;
}
