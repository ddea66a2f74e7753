/*
 * Stand-in for the app's HTTP server (http://app-server.example/bjain_contact/...), which can't
 * be had here. A small working replacement on the JDK's com.sun.net.httpserver: it answers the
 * paths the app's executors call from the data files in its data folder, re-read on every request,
 * and sends OTPs by printing them to stdout in place of an SMS. The app keeps its host name; the
 * JVM's http.proxyHost/http.proxyPort point it at this server.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    private static final String PREFIX = "/bjain_contact/";
    /** Paths answered with a data file as it stands. */
    private static final Map<String, String> FILES = new HashMap<>();

    static {
        FILES.put("get-contacts.php", "contacts.json");
        FILES.put("get_upcoming_wedding", "upcoming_weddings.json");
        FILES.put("get_sangh_profile", "sangh_profile.json");
        FILES.put("get-gruh-udyag.php", "gruh_udyog.json");
        FILES.put("trust-report.pdf", "trust-report.pdf");
        FILES.put("program.pdf", "program.pdf");
    }

    private final File dataDir;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> lastOtp = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Serves the files of dataDir on 127.0.0.1 at port, or at any free port when port is 0. */
    public StandInServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last OTP sent to a mobile number, as the phone would read it in its SMS. */
    public String lastOtp(String mobile) {
        return lastOtp.get(mobile);
    }

    /** Every request received so far, as path?query. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = parseQuery(query);
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
        try {
            if ("send-otp.php".equals(name)) {
                send(exchange, 200, sendOtp(params.get("mob-number")).getBytes(StandardCharsets.UTF_8));
            } else if ("get-events.php".equals(name)) {
                send(exchange, 200, newerEvents(params.get("sync-id")).getBytes(StandardCharsets.UTF_8));
            } else if (name != null && FILES.containsKey(name)) {
                send(exchange, 200, Files.readAllBytes(new File(dataDir, FILES.get(name)).toPath()));
            } else if (name != null && name.matches("images/[\\w.-]+")) {
                File image = new File(dataDir, name);
                send(exchange, image.isFile() ? 200 : 404, image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            // A missing or broken data file is the server's own fault.
            send(exchange, 500, ("{\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A mobile number of 10 digits whose first is 6 to 9 gets a fresh OTP; anything else an error. */
    private String sendOtp(String mobile) {
        JSONObject answer = new JSONObject();
        try {
            if (mobile == null || !mobile.matches("[6-9]\\d{9}")) {
                return answer.put("error", "Invalid mobile number").toString();
            }
            String otp = String.format("%06d", random.nextInt(1000000));
            lastOtp.put(mobile, otp);
            System.out.println("[stand-in SMS] to " + mobile + ": your OTP is " + otp);
            JSONObject message = new JSONObject().put("status", "sent").put("mobile", mobile).put("customid1", otp);
            return answer.put("messages", new JSONArray().put(message)).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The events whose event_id is above syncId (0 when absent). */
    private String newerEvents(String syncId) throws Exception {
        long above = syncId == null || syncId.isEmpty() ? 0 : Long.parseLong(syncId);
        JSONArray all = new JSONArray(new String(Files.readAllBytes(new File(dataDir, "events.json").toPath()),
                StandardCharsets.UTF_8));
        JSONArray newer = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            // An entry without an id, such as {"error":..}, is answered as it stands.
            if (!all.getJSONObject(i).has("event_id") || Long.parseLong(all.getJSONObject(i).getString("event_id")) > above) {
                newer.put(all.getJSONObject(i));
            }
        }
        return newer.toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
