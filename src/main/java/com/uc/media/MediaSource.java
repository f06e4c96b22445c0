/*
 * Describes one media input in one of two forms: a URI with title, page URL and headers, or a
 * duplicated file descriptor with offset and length. equals and toString choose the form by
 * checking whether this uri is null or empty.
 */
package com.uc.media;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MediaSource {
    public ParcelFileDescriptor fileDescriptor;
    public long offset;
    public long length;

    public String title;
    public String pageUrl;
    public Uri uri;
    public Map headers;

    public MediaSource(String title, String pageUrl, Uri uri, HashMap headers) {
        this.title = title;
        this.pageUrl = pageUrl;
        this.uri = uri;
        this.headers = headers;
    }

    public MediaSource(FileDescriptor fileDescriptor, long offset, long length) {
        try {
            // dup gives this object its own descriptor. If it throws, the exception is handed to
            // the call below and offset and length keep their defaults of 0, because they are
            // assigned after dup.
            this.fileDescriptor = ParcelFileDescriptor.dup(fileDescriptor);
            this.offset = offset;
            this.length = length;
        } catch (IOException e) {
            com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g.a(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaSource)) return false;
        MediaSource s = (MediaSource) o;

        // Null-safe comparison: titles match when both are null or when they are equal strings.
        boolean result = (title == null && s.title == null) || (title != null && title.equals(s.title));
        result = result && ((pageUrl == null && s.pageUrl == null) || (pageUrl != null && pageUrl.equals(s.pageUrl)));

        // Without a URI, descriptors are compared by reference, so two sources holding separate
        // dups of the same file are not equal.
        if (uri == null || uri == Uri.EMPTY || uri.equals(Uri.EMPTY)) {
            result = result && (fileDescriptor == s.fileDescriptor) && (offset == s.offset)
                    && (length == s.length);
        } else {
            result = result && uri.equals(s.uri);
        }

        return result;
    }

    @Override
    public final String toString() {
        // True when a descriptor or a non-empty URI is present; otherwise the text "null" is
        // returned.
        boolean uri = fileDescriptor != null ||
                !(this.uri == null || this.uri == Uri.EMPTY || this.uri.equals(Uri.EMPTY));
        if (!uri) return "null";

        int len = 128;
        StringBuilder sb = new StringBuilder(len);
        sb.append("{");
        sb.append("title").append(": ").append(title).append(", ");
        sb.append("pageUrl").append(": ").append(pageUrl).append(", ");
        if (this.uri == null || this.uri == Uri.EMPTY || this.uri.equals(Uri.EMPTY)) {
            sb.append("mediaFD").append(": ").append(fileDescriptor);
        } else {
            sb.append("mediaUri").append(": ").append(this.uri);
        }
        sb.append(", ");
        if (headers != null && !headers.isEmpty()) {
            for (Object o : headers.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                // Header keys and values must be Strings, or the casts throw.
                sb.append((String) e.getKey()).append(": ").append((String) e.getValue()).append(", ");
            }
        }
        len = sb.length();
        // Drops the trailing ", " left by the last field or header. For example, "{title: a,
        // pageUrl: b, mediaUri: u, " becomes "{title: a, pageUrl: b, mediaUri: u}".
        sb.setLength(len - 2);
        sb.append("}");
        return sb.toString();
    }
}
