/*
 * Stand-in for the download host that the app names (https://downloads.example/...), which can't
 * be had here: a small HTTP file server on this machine's loopback address that serves the files
 * of one folder, each with its length, and answers 404 for any other path.
 */
package com.jaldador.ruanxin.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer {
    private final HttpServer server;

    public FileServer(final File root) throws IOException {
        // Port 0 makes the system pick a free port, unlike the fixed HTTPS host this stands in
        // for; getPort() gives the port it chose.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    OutputStream body = exchange.getResponseBody();
                    Files.copy(file.toPath(), body);
                    body.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }
}
