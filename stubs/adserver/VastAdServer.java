// Stand-in for the VAST ad server, which is not rebuilt here: a small HTTP server on loopback.
// It answers a VAST request with an indented document for the first of its ads whose id is not
// excluded, serves the ads' media and thumbnails, answers tracking, error and click URLs, and
// keeps every request it got.
// Point the SDK at it with the system property "sysalia.vast.url" set to vastUrl().
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class VastAdServer {

    /** One ad; change its fields before it is requested. */
    public static class Ad {
        public final String id;
        public String duration = "00:00:20";
        /** Path of the media file on this server; null leaves MediaFile out. */
        public String mediaPath;
        public int width = 1280;
        public int height = 720;
        public String progressOffset = "00:00:05";
        public String cacheEnabled = "3600";
        public String viewablePlay = "0";
        public String playingLabel = "Install now";
        public String playedLabel = "Play the game";
        public String appId = "com.example.game";

        Ad(String id) {
            this.id = id;
            this.mediaPath = "/media/" + id + ".mp4";
        }
    }

    private final HttpServer server;
    private final List<Ad> ads = Collections.synchronizedList(new ArrayList<Ad>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public VastAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public Ad addAd(String id) {
        Ad ad = new Ad(id);
        ads.add(ad);
        return ad;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public String vastUrl() {
        return url("/ads");
    }

    /** Path and query of every request so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The requests whose path starts with prefix. */
    public List<String> requests(String prefix) {
        List<String> found = new ArrayList<String>();
        for (String request : requests()) {
            if (request.startsWith(prefix)) found.add(request);
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        byte[] body = new byte[0];
        int status = 200;
        if (path.equals("/ads")) {
            body = indent(vast(excluded(query))).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/media/")) {
            Ad ad = find(path.substring("/media/".length()).replace(".mp4", ""));
            if (ad == null || !path.equals(ad.mediaPath)) {
                status = 404;
            } else {
                // The body is 4096 copies of one byte taken from the ad id's hash, not a decodable
                // MP4 video, though the MediaFile that points here declares type video/mp4.
                body = new byte[4096];
                Arrays.fill(body, (byte) ad.id.hashCode());
            }
        } else if (path.startsWith("/thumb/")) {
            // Every path under /thumb/ gets the same blank 16 by 9 PNG, whatever the ad id and
            // even for an id no ad has, where a real ad server would send each ad's own thumbnail
            // image.
            body = png();
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<String> excluded(String query) {
        List<String> ids = new ArrayList<String>();
        if (query == null) return ids;
        for (String pair : query.split("&")) {
            if (pair.startsWith("exclude_c_id=")) {
                ids.add(URLDecoder.decode(pair.substring("exclude_c_id=".length()), StandardCharsets.UTF_8));
            }
        }
        return ids;
    }

    private Ad find(String id) {
        synchronized (ads) {
            for (Ad ad : ads) {
                if (ad.id.equals(id)) return ad;
            }
        }
        return null;
    }

    /** A VAST document for the first ad not excluded, or one with only an Error URL. */
    private String vast(List<String> excluded) {
        Ad ad = null;
        synchronized (ads) {
            for (Ad candidate : ads) {
                if (!excluded.contains(candidate.id)) {
                    ad = candidate;
                    break;
                }
            }
        }
        if (ad == null) return "<VAST version=\"3.0\"><Error>" + url("/error/none") + "</Error></VAST>";
        String track = url("/track/" + ad.id + "/");
        StringBuilder xml = new StringBuilder("<VAST version=\"3.0\"><Ad id=\"" + ad.id + "\"><InLine>")
                .append("<Impression>").append(track).append("impression</Impression>")
                .append("<Error>").append(url("/error/" + ad.id)).append("</Error>")
                .append("<Creatives><Creative><Linear>")
                .append("<Duration>").append(ad.duration).append("</Duration>")
                .append("<TrackingEvents>");
        for (String event : new String[] {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            xml.append("<Tracking event=\"").append(event).append("\">").append(track).append(event).append("</Tracking>");
        }
        xml.append("<Tracking event=\"progress\" offset=\"").append(ad.progressOffset).append("\">").append(track).append("progress</Tracking>")
                .append("</TrackingEvents>")
                .append("<VideoClicks><ClickThrough>").append(url("/click/" + ad.id)).append("</ClickThrough>")
                .append("<ClickTracking>").append(track).append("click</ClickTracking></VideoClicks>");
        if (ad.mediaPath != null) {
            xml.append("<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"").append(ad.width)
                    .append("\" height=\"").append(ad.height).append("\">").append(url(ad.mediaPath)).append("</MediaFile></MediaFiles>");
        }
        return xml.append("</Linear></Creative></Creatives><Extensions>")
                .append("<Thumbnail>").append(url("/thumb/" + ad.id + ".png")).append("</Thumbnail>")
                .append("<CacheEnabled>").append(ad.cacheEnabled).append("</CacheEnabled>")
                .append("<ViewablePlay>").append(ad.viewablePlay).append("</ViewablePlay>")
                .append("<ClickButton scene=\"playing\">").append(ad.playingLabel).append("</ClickButton>")
                .append("<ClickButton scene=\"played\">").append(ad.playedLabel).append("</ClickButton>")
                .append("<AppId>").append(ad.appId).append("</AppId>")
                .append("</Extensions></InLine></Ad></VAST>").toString();
    }

    /** Puts each tag on a line of its own, indented by its depth, as ad servers send VAST. */
    private static String indent(String xml) {
        StringBuilder out = new StringBuilder();
        int depth = 0;
        for (String line : xml.replace("><", ">\n<").split("\n")) {
            if (line.startsWith("</")) depth--;
            out.append("  ".repeat(depth)).append(line).append('\n');
            if (!line.contains("</")) depth++;
        }
        return out.toString();
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
