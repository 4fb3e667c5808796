package com.nordedor.xiu;

import backend.BackendServer;

import org.junit.rules.ExternalResource;

/** Runs the backend stand-in on a free local port for a test class: {@code @ClassRule}. */
public class Backend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public BackendServer server() {
        return server;
    }
}
