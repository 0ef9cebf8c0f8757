// Working replacement for leocardz's link preview library: see TextCrawler.
package com.leocardz.link.preview.library;

import java.util.List;

/**
 * Only title and images, unlike the library's.
 */
public class SourceContent {

    private final String title;
    private final List<String> images;

    SourceContent(String title, List<String> images) {
        this.title = title;
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }
}
