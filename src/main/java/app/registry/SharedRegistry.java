/*
 * Holds two process-wide instances, created once when the class is first loaded, for other code to
 * share.
 */
package app.registry;

import app.carousel.AppCallbackHub;

import app.service.ServiceHolder;

public abstract class SharedRegistry {
    public static final AppCallbackHub firstHolder = new AppCallbackHub(2);
    public static final ServiceHolder secondHolder = new ServiceHolder(3);
}
