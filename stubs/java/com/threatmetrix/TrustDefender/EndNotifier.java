// Stand-in for ThreatMetrix TrustDefender (com.threatmetrix.TrustDefender), which no registry here
// serves: told when a profiling run ends. Own code, written from the VisaNet SDK's calls.
package com.threatmetrix.TrustDefender;

public interface EndNotifier {
    void complete(Profile.Result result);
}
