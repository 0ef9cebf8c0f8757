// Working replacement for leocardz's link preview library: makePreview fetches the page off the main
// thread and hands its title and image URLs (og:image, then <img src>) back on the main thread.
package com.leocardz.link.preview.library;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCrawler {

    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern OG_IMAGE = Pattern.compile("<meta[^>]+property=[\"']og:image[\"'][^>]+content=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public void makePreview(final LinkPreviewCallback callback, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onPre();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String title = "";
                List<String> images = new ArrayList<>();
                boolean failed = true;
                try {
                    URL page = new URL(url.startsWith("http") ? url : "http://" + url);
                    HttpURLConnection connection = (HttpURLConnection) page.openConnection();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    String html = out.toString("UTF-8");
                    Matcher m = TITLE.matcher(html);
                    if (m.find()) {
                        title = m.group(1).trim();
                    }
                    for (Pattern pattern : new Pattern[]{OG_IMAGE, IMG}) {
                        m = pattern.matcher(html);
                        while (m.find()) {
                            images.add(new URL(page, m.group(1)).toString());
                        }
                    }
                    failed = false;
                } catch (Exception ignored) {
                }
                final SourceContent content = new SourceContent(title, images);
                final boolean isNull = failed;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPos(content, isNull);
                    }
                });
            }
        }).start();
    }
}
