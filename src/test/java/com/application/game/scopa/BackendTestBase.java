/*
 * Gives every test a freshly started backend and stops it only after the app's auth bootstrap has
 * gone idle.
 */
package com.application.game.scopa;

import static com.application.game.scopa.StartApp.runUntil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import unnamed.AuthBootstrapper;

/** A test that runs the app with the backend stand-in running. */
public abstract class BackendTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    /** A bootstrap that the test started ends against its backend, not in the next test. */
    @After
    public void stopBackend() throws Exception {
        // runUntil's answer is ignored, so the backend stops even if the bootstrap is still
        // running when the wait gives up.
        runUntil(() -> !AuthBootstrapper.getInstance(RuntimeEnvironment.getApplication()).running.get());
        backend.stop();
    }
}
