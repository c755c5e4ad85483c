/*
 * Stand-in for the AWS Mobile SDK for Android 2.x core (not served by the registry): region names.
 */
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1("us-east-1"), US_WEST_1("us-west-1"), US_WEST_2("us-west-2"), EU_WEST_1("eu-west-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
