/*
 * Pairs a class with a dispatcher; every entry gets the shared K_2.e instance rather than one
 * passed in.
 */
package app.component;

import androidx.lifecycle.K_2;

import app.logging.Logger;

public final class ComponentEntry {
    public final Class type;
    public final Logger dispatcher;

    public ComponentEntry(Class type) {
        K_2 dispatcher = K_2.e;
        this.type = type;
        this.dispatcher = dispatcher;
    }
}
