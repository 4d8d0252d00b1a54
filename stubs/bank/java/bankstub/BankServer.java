/*
 * Starts a loopback HTTP server on a free port whose handler for every path under /app/ passes the
 * last path segment and the parsed JSON body (an empty object if there is none) to Bank.answer. It
 * replies 404 when that gives null, 500 on a runtime exception or on a name marked as failing, and
 * otherwise the reply's code and JSON body. The test helpers read Bank's outbox and latest OTP
 * while holding its lock.
 */
package bankstub;

// Stand-in for the bank's web service, which can't be had here. It serves every path of the
// app's Network/ApiService (JSON over HTTP POST) on 127.0.0.1 at a free port, from the state that
// Bank keeps, starting from a seed file (stubs/bank/seed.json). SMS it "sends" go to an outbox
// and to stdout.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BankServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Bank bank;

    private BankServer(HttpServer http, Bank bank) {
        this.http = http;
        this.bank = bank;
    }

    public static BankServer start(Path seedJson) throws IOException {
        String text = new String(Files.readAllBytes(seedJson), StandardCharsets.UTF_8);
        final Bank bank = new Bank(GSON.fromJson(text, Bank.Seed.class));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app/", exchange -> serve(bank, exchange));
        http.start();
        return new BankServer(http, bank);
    }

    private static void serve(Bank bank, HttpExchange exchange) throws IOException {
        // Some of the app's paths end in spaces, which arrive as %20 and decode back to spaces.
        String path = exchange.getRequestURI().getPath().trim();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (bank.failing.contains(name)) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        int code;
        String body;
        try {
            JsonObject request = GSON.fromJson(read(exchange.getRequestBody()), JsonObject.class);
            Bank.Reply reply = bank.answer(name, request == null ? new JsonObject() : request);
            code = reply == null ? 404 : reply.http;
            body = reply == null ? "{\"message\":\"No such path\"}" : GSON.toJson(reply.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = "{\"message\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** "http://127.0.0.1:PORT/"; the app's paths ("app/...") are relative to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Texts of the SMS sent so far, oldest first. */
    public List<String> outbox() {
        synchronized (bank) {
            return new ArrayList<>(bank.outbox);
        }
    }

    /** Digits of the latest OTP sent (a resend repeats the pending one). */
    public String lastOtp() {
        synchronized (bank) {
            return bank.lastOtp;
        }
    }

    /** Makes these paths (as "login") answer HTTP 500 with no body, as a failing server does. */
    public void fail(String... paths) {
        bank.failing.addAll(Arrays.asList(paths));
    }

    /** Balance of an account as "12345.00", or null for an unknown account. */
    public String balance(String accountNo) {
        return bank.balance(accountNo);
    }

    public static void main(String[] args) throws IOException {
        BankServer server = start(Paths.get(args.length > 0 ? args[0] : "stubs/bank/seed.json"));
        System.out.println("Bank service at " + server.baseUrl());
    }
}
