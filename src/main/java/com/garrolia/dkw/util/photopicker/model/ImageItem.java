/*
 * Describes one image by name, path and time, with equality and hashing based only on the path,
 * ignoring letter case.
 */
package com.garrolia.dkw.util.photopicker.model;

import android.util.Log;

public class ImageItem {
    public String name;
    public String path;
    public long time;

    public ImageItem(String name, String path, long time) {
        this.name = name;
        this.path = path;
        this.time = time;
    }
    public boolean isCamera() {
        // Matches the fixed path given to the camera placeholder in SelectionHolder.
        return path.equals("/CAMERA/CAMERA");
    }
    //重写equals
    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            Log.e("ImageItem", "equals: " + Log.getStackTraceString(e) );
        }

        // Reached only when the cast fails, falling back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if (path == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < path.length(); i++) {
            // Folding each character to lower case gives case-variant paths the same hash, e.g.
            // "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", time=" + time +
                '}';
    }
}
