/*
 * A plain mutable holder of four address strings. Every field is null until its setter runs, and
 * no setter checks or trims its value, so callers must treat any part as possibly missing.
 */
package com.fenvalia.student.model.base;

/**
 * A school's postal address, assembled by School.getAddress from its address fields.
 */
public class Address {
    private String street;
    private String city;
    private String state;
    private String zip;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
