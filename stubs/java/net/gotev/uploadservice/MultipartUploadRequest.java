// Working replacement for gotev's android-upload-service 3.0 (MultipartUploadRequest): it sends the
// multipart/form-data POST with HttpURLConnection off the main thread and reports to the delegate on it.
package net.gotev.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartUploadRequest {

    private final String uploadId;
    private final URL serverUrl;
    private final List<String[]> parameters = new ArrayList<>();
    private final List<String[]> files = new ArrayList<>();
    private int maxRetries;
    private UploadStatusDelegate delegate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is unused here. The library needs it to start its background upload service.
     */
    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        this.uploadId = uploadId;
        this.serverUrl = new URL(serverUrl.trim());
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        files.add(new String[]{parameterName, path});
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new String[]{name, value});
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /**
     * The config is ignored, so no notification appears, unlike the library, which shows upload
     * progress in one.
     */
    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public String startUpload() {
        // Only onCompleted and onError reach the delegate. Unlike the library, no progress
        // callbacks are ever made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UploadInfo info = new UploadInfo(uploadId);
                Exception error = null;
                for (int attempt = 0; attempt <= maxRetries; attempt++) {
                    try {
                        final ServerResponse response = send();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (delegate != null) delegate.onCompleted(info, response);
                            }
                        });
                        return;
                    } catch (Exception e) {
                        error = e;
                    }
                }
                final Exception failure = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) delegate.onError(info, failure);
                    }
                });
            }
        }).start();
        return uploadId;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private ServerResponse send() throws Exception {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = (HttpURLConnection) serverUrl.openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        for (String[] parameter : parameters) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parameter[0] + "\"\r\n\r\n"
                    + (parameter[1] == null ? "" : parameter[1]) + "\r\n").getBytes("UTF-8"));
        }
        for (String[] file : files) {
            File f = new File(file[1]);
            // Every file is sent as application/octet-stream, whereas the library guesses the
            // content type from the file name unless one is given.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file[0] + "\"; filename=\""
                    + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            copy(new FileInputStream(f), out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            throw new Exception("HTTP " + code);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(connection.getInputStream(), body);
        return new ServerResponse(code, body.toByteArray());
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
