package com.belvovia.ragsxxxapp;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Starts the backend stand-in (stubs/server, main class server.BackendServer) once per JVM, as a
 * child process, so that netty stays out of Robolectric's sandbox. It sets the system properties
 * ragsxxx.host ("127.0.0.1:httpPort") and ragsxxx.socket.port, which the app's WSConstants and
 * SocketConstants read, so call {@link #start()} before any app class is used (e.g. in
 * {@code @BeforeClass}). Ports already given in those properties are used as they are; otherwise
 * free ports are picked. The child's class path is the system property server.classpath, or else
 * java.class.path. The child is killed when the JVM exits.
 */
public class TestServer {

    /** Set once the child runs; system properties are shared by all of Robolectric's class loaders. */
    private static final String STARTED = "ragsxxx.testserver.started";

    private static final long START_TIMEOUT_MS = 30000;

    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        String host = System.getProperty("ragsxxx.host");
        int httpPort = host != null ? Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)) : freePort();
        String socket = System.getProperty("ragsxxx.socket.port");
        int socketPort = socket != null ? Integer.parseInt(socket) : freePort();
        System.setProperty("ragsxxx.host", "127.0.0.1:" + httpPort);
        System.setProperty("ragsxxx.socket.port", String.valueOf(socketPort));

        String classPath = System.getProperty("server.classpath", System.getProperty("java.class.path"));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", classPath, "server.BackendServer",
                String.valueOf(httpPort), String.valueOf(socketPort));
        builder.redirectErrorStream(true);
        builder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        final Process process = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                process.destroy();
            }
        }));

        long end = System.currentTimeMillis() + START_TIMEOUT_MS;
        while (!answers(httpPort) || !answers(socketPort)) {
            if (!process.isAlive()) {
                throw new IllegalStateException("backend stand-in exited with " + process.exitValue());
            }
            if (System.currentTimeMillis() > end) {
                process.destroy();
                throw new IllegalStateException("backend stand-in did not start on " + httpPort + "/" + socketPort);
            }
            Thread.sleep(100);
        }
        System.setProperty(STARTED, "true");
    }

    /** Base of the stand-in's HTTP addresses, e.g. "http://127.0.0.1:40123". */
    public static String httpBase() {
        return "http://" + System.getProperty("ragsxxx.host");
    }

    /** Posts a JSON request to a web service of the stand-in, as the app does, and returns the reply's JSON. */
    public static String call(String service, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(httpBase()
                + "/Ragsxxx/api/Webservice.php?Service=" + service).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Whether the user's socket has joined the chat server, so that pushes to the user reach the app. */
    public static boolean online(String userId) {
        try {
            return call("getUserProfile", "{\"user_id\":\"" + userId + "\"}").contains("\"is_online\":\"1\"");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
