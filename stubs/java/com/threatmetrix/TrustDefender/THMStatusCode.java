// Stand-in for ThreatMetrix TrustDefender (com.threatmetrix.TrustDefender), which no registry here
// serves: the status of a profiling run. Own code, written from the VisaNet SDK's calls.
package com.threatmetrix.TrustDefender;

public enum THMStatusCode {
    THM_OK("Okay"),
    THM_NotYet("Not initialised"),
    THM_Invalid_Org_ID("Invalid org id"),
    THM_Invalid_Context("Invalid context"),
    THM_Invalid_SessionID("Invalid session id");

    private final String desc;

    THMStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
