package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;

/**
 * Stand-in for Android's AndroidHttpClient, which android-all 15 no longer holds: only the two
 * static gzip helpers that http.HttpTask calls, working on the httpclient 4.x types.
 */
public final class AndroidHttpClient {

    private AndroidHttpClient() {
    }

    /** Asks the server for a gzip-compressed answer. */
    public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
        request.addHeader("Accept-Encoding", "gzip");
    }

    /** The entity's content, inflated when its Content-Encoding says gzip. */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream responseStream = entity.getContent();
        if (responseStream == null) {
            return null;
        }
        Header header = entity.getContentEncoding();
        // Matches gzip in any letter case, unlike Android, which matches lowercase only.
        if (header != null && header.getValue().toLowerCase().contains("gzip")) {
            return new GZIPInputStream(responseStream);
        }
        return responseStream;
    }
}
