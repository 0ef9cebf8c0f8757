// Working replacement for gotev's upload service 3.0: see MultipartUploadRequest.
package net.gotev.uploadservice;

public class UploadInfo {

    private final String uploadId;

    UploadInfo(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public String toString() {
        return "UploadInfo{uploadId=" + uploadId + "}";
    }
}
