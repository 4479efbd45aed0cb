// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
// the request priority the VisaNet SDK passes. Own code, written from the SDK's calls.
package com.androidnetworking.common;

public enum Priority {
    /**
     * The library's enum also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
