/*
 * Base for tests that talk to a server. Before each test it starts a StandInServer and points
 * ENV.SERVER at its url; after each test it stops the server and clears ENV.SERVER. Subclasses
 * read and change the server through the protected field. waitFor lets replies that arrive on
 * other threads reach the main looper.
 */
package com.bradania.saraf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradania.saraf.Manager.ENV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs each test against a fresh stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start(0);
        ENV.SERVER = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
        ENV.SERVER = null;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. The condition is checked before each idle, so a
        // condition that already holds returns without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 20 ms sleep gives threads outside the main looper time to post results. An
                // interrupt is rethrown unchecked so callers need no throws clause.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
