package com.ixlano.sisterforlecturer.config.manager;

import android.content.Context;
import android.net.Uri;

/**
 * Turns a Uri picked in the grade upload sheet into the local file path that the upload sends,
 * and gives its display name. The content is copied by FileUtils into the app's cache.
 */
public class PathFileUri {
    private Context context;

    public String getFilePathFromURI(Context context, Uri uri) {
        this.context = context;
        return FileUtils.getPath(context, uri);
    }

    /**
     * Uses the context of the last getFilePathFromURI call; without one, the Uri's last segment.
     */
    public String getFileName(Uri uri) {
        return context != null ? FileUtils.getFileName(context, uri) : uri.getLastPathSegment();
    }
}
