// Stand-in for the doris media picker's MediaModel (com.doris.media.picker): one file on the device.
package com.doris.media.picker.model;

import java.util.Locale;

public class MediaModel {

    /** type: 1 picture, 2 video, 3 audio. */
    private final int type;
    private final String path;
    private final String name;
    private final long duration;
    private final int width;
    private final int height;
    private final long lastModifed;
    private final long size;

    public MediaModel(int type, String path, String name, long duration, int width, int height,
                      long lastModifed, long size) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.lastModifed = lastModifed;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /** The duration (ms) as m:ss, or h:mm:ss from an hour on. */
    public String getDurationTransform() {
        long s = duration / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getLastModifed() {
        return lastModifed;
    }

    /** The size in B, KB, MB or GB with one decimal. */
    public String getSizeTransform() {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + units[0] : String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** The same file is the same item, so selection lists can find it. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MediaModel && path != null && path.equals(((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
