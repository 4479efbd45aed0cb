// Stand-in for ThreatMetrix TrustDefender (com.threatmetrix.TrustDefender), which no registry here
// serves. Own code, written from the VisaNet SDK's calls: there is no profiling service here, so a
// run checks its settings and session id and reports at once to the EndNotifier, on the caller's
// thread, before the user can pay.
package com.threatmetrix.TrustDefender;

public final class TrustDefender {

    private static final TrustDefender INSTANCE = new TrustDefender();

    private Config config;

    private TrustDefender() {
    }

    public static TrustDefender getInstance() {
        return INSTANCE;
    }

    public THMStatusCode init(Config config) {
        this.config = config;
        return check();
    }

    /** Reports THM_OK with the options' session id, or the status that says what is missing. */
    public THMStatusCode doProfileRequest(ProfilingOptions options, EndNotifier notifier) {
        THMStatusCode status = check();
        if (status == THMStatusCode.THM_OK
                && (options.sessionID == null || options.sessionID.isEmpty())) {
            status = THMStatusCode.THM_Invalid_SessionID;
        }
        notifier.complete(new Profile.Result(status, options.sessionID));
        return status;
    }

    private THMStatusCode check() {
        if (config == null) {
            return THMStatusCode.THM_NotYet;
        }
        if (config.context == null) {
            return THMStatusCode.THM_Invalid_Context;
        }
        if (config.orgId == null || config.orgId.isEmpty()) {
            return THMStatusCode.THM_Invalid_Org_ID;
        }
        return THMStatusCode.THM_OK;
    }
}
