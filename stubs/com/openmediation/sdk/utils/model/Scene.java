package com.openmediation.sdk.utils.model;

/*
 * Stand-in for the mediation SDK, which no registry serves (an ad service): once initialised it
 * has an ad of each kind ready; showing one reports that it opened and closed at once. No ad
 * network is called.
 */
public class Scene {
    private final String name;

    public Scene(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Scene{" + name + "}";
    }
}
