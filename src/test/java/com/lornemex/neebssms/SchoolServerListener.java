package com.lornemex.neebssms;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the school server replacement (stubs/server) once per test run, before the first test, in
 * a JVM of its own (Robolectric changes the test JVM's security providers), and stops it at the end.
 * Surefire registers it (pom.xml, listener); its settings come from the test JVM's properties.
 */
public class SchoolServerListener extends RunListener {

    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        for (String key : new String[]{"server.keystore", "server.storepass", "server.data"}) {
            command.add("-D" + key + "=" + System.getProperty(key));
        }
        command.add("stubs.server.SchoolServer");
        File log = new File("target/school-server.log");
        server = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 30_000;
        // the server prints its address once it listens; a taken port ends it instead
        while (!log.exists() || !new String(Files.readAllBytes(log.toPath())).contains("School server stand-in on")) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("the school server did not start: see " + log);
            }
            Thread.sleep(100);
        }
    }

    @Override
    public void testRunFinished(Result result) {
        server.destroy();
    }
}
