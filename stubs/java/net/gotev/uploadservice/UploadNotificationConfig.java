// Working replacement for gotev's upload service 3.0: see MultipartUploadRequest. No notification is shown.
package net.gotev.uploadservice;

public class UploadNotificationConfig {
}
