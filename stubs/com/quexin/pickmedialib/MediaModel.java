// Stand-in for pickmedialib's picked-file model (com.quexin.pickmedialib).
package com.quexin.pickmedialib;

public class MediaModel {

    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
