package com.zalvelin.stormeye;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.nio.file.Files;

import standin.StandIns;

/**
 * Tests whose app talks to the servers: the stand-ins run, with fresh sample data, while the
 * class runs.
 */
public abstract class ServedTest {

    static StandIns servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = StandIns.startAll(Files.createTempDirectory("standin").toFile());
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }
}
