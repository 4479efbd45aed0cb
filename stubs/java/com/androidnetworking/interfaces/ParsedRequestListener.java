// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
// the listener of a request whose body is parsed with Gson. Own code, from the VisaNet SDK's calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
