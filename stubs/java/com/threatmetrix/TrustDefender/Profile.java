// Stand-in for ThreatMetrix TrustDefender (com.threatmetrix.TrustDefender), which no registry here
// serves: the result of a profiling run. Own code, written from the VisaNet SDK's calls.
package com.threatmetrix.TrustDefender;

public class Profile {

    private Profile() {
    }

    public static class Result {
        private final THMStatusCode status;
        private final String sessionID;

        Result(THMStatusCode status, String sessionID) {
            this.status = status;
            this.sessionID = sessionID;
        }

        public THMStatusCode getStatus() {
            return status;
        }

        public String getSessionID() {
            return sessionID;
        }
    }
}
