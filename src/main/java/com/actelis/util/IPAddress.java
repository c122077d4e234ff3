/*
 * Wraps an address string and gives it back unchanged from toString.
 */
package com.actelis.util;

/**
 * An element's IP address as the common layer keeps it (its text form).
 */
public class IPAddress {

    private String address;

    public IPAddress(String address) {
        this.address = address;
    }

    public String toString() {
        return address;
    }
}
