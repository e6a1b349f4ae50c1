/*
 * Backend stand-in (stubs/server): stands in for the app's web service (WSConstants) and chat server
 * (SocketConstants). HTTP on one port, socket.io on another, all state in memory.
 * Start: java -cp <test class path> server.BackendServer [httpPort=8080] [socketPort=3000]
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point and HTTP side: POST /Ragsxxx/api/Webservice.php?Service=name (JSON or multipart),
 * GET of uploaded files and of the privacy policy PDF.
 */
public class BackendServer {

    private static HttpServer http;
    private static ChatServer chat;
    static File uploadDir;

    /** One uploaded file part of a multipart request. */
    static class FilePart {
        String field, fileName, contentType;
        byte[] data;
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 3000;
        start(httpPort, socketPort);
        System.out.println("backend stand-in: http on " + httpPort + ", socket.io on " + socketPort);
    }

    /** Starts both servers on fresh state. */
    public static synchronized void start(int httpPort, int socketPort) throws Exception {
        Store store = new Store();
        uploadDir = Files.createTempDirectory("backend-stand-in").toFile();
        for (String d : new String[]{"user", "message/image", "message/video"}) new File(uploadDir, d).mkdirs();
        Files.write(new File(uploadDir, "Privacy_Policy.pdf").toPath(), pdf("Privacy policy: this is the backend stand-in."));
        chat = new ChatServer(store, socketPort);
        Services services = new Services(store, chat);
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/Ragsxxx/api/Webservice.php", ex -> handle(ex, services));
        http.createContext("/Ragsxxx/api/Privacy_Policy.pdf", ex -> serve(ex, new File(uploadDir, "Privacy_Policy.pdf")));
        http.createContext("/Ragsxxx/upload/", ex -> {
            String rel = ex.getRequestURI().getPath().substring("/Ragsxxx/upload/".length());
            serve(ex, rel.contains("..") ? null : new File(uploadDir, rel));
        });
        http.start();
        chat.start();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (chat != null) chat.stop();
        http = null;
        chat = null;
    }

    private static void handle(HttpExchange ex, Services services) throws IOException {
        Map<String, Object> reply;
        try {
            String service = null;
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String pair : query.split("&"))
                    if (pair.startsWith("Service=")) service = URLDecoder.decode(pair.substring(8), "UTF-8");
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            ObjectNode req = Store.MAPPER.createObjectNode();
            List<FilePart> files = new ArrayList<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, req, files);
            } else if (body.length > 0) {
                JsonNode node = Store.MAPPER.readTree(body);
                if (node instanceof ObjectNode) req = (ObjectNode) node;
            }
            reply = services.call(service, req, files);
        } catch (Exception e) {
            reply = Services.fail("Bad request: " + e.getMessage());
        }
        byte[] out = Store.MAPPER.writeValueAsBytes(reply);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void serve(HttpExchange ex, File file) throws IOException {
        if (file == null || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String n = file.getName().toLowerCase();
        String type = n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(file.toPath(), os);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body into text fields (into req) and file parts. */
    static void parseMultipart(byte[] body, String contentType, ObjectNode req, List<FilePart> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4, dataEnd = next - 2;
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (fileName != null) {
                FilePart part = new FilePart();
                part.field = name;
                part.fileName = fileName;
                for (String h : headers.split("\r\n"))
                    if (h.toLowerCase().startsWith("content-type:")) part.contentType = h.substring(13).trim();
                part.data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                files.add(part);
            } else if (name != null) {
                req.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String line) {
        String stream = "BT /F1 14 Tf 50 780 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        Map<Integer, Integer> offsets = new LinkedHashMap<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.put(i + 1, sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets.values()) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
