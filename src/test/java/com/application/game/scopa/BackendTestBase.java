package com.application.game.scopa;

import org.junit.After;
import org.junit.Before;

import backend.BackendServer;

/** A test that runs the app with the backend stand-in running. */
public abstract class BackendTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
