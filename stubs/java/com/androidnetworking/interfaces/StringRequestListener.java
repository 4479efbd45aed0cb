// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
// the listener of a request whose body is read as text. Own code, from the VisaNet SDK's calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
