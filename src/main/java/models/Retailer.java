package models;

import base.Entity;

/**
 * A retailer as the comparison's retailer chips show it: id (the retailer key), display name, its
 * price text (for example "$1.99") and logo.
 */
public class Retailer extends Entity {
    public String name;
    public String price;
    public RetailerLogo logo;
}
