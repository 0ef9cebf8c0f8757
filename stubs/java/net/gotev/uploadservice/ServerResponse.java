// Working replacement for gotev's upload service 3.0: see MultipartUploadRequest.
package net.gotev.uploadservice;

import java.nio.charset.StandardCharsets;

/**
 * Exposes only the UTF-8 body text, with no status getter.
 */
public class ServerResponse {

    private final int httpCode;
    private final byte[] body;

    ServerResponse(int httpCode, byte[] body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public String getBodyAsString() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
