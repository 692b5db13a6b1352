/*
 * Two build environments whose toString returns the lowercase tag each constant is given.
 */
package com.branobex.brocode;

public enum ENV {

    PRO("pro"),
    PROD("prod");

    String environment;

    ENV(String environment) {
        this.environment = environment;
    }

    @Override
    public String toString() {
        return this.environment;
    }
}
