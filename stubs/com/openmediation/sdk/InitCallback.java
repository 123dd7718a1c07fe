package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
