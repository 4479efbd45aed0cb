// Stand-in for ThreatMetrix TrustDefender (com.threatmetrix.TrustDefender), which no registry here
// serves: the options of one profiling run. Own code, written from the VisaNet SDK's calls.
package com.threatmetrix.TrustDefender;

public class ProfilingOptions {

    String sessionID;

    public ProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }
}
