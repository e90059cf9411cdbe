// Stand-in for the remote folder's client library: an entry of a folder listing.
package com.dropbox.core.v2.files;

public class Metadata {

    private final String name;
    private final String pathDisplay;

    public Metadata(String name, String pathDisplay) {
        this.name = name;
        this.pathDisplay = pathDisplay;
    }

    public String getName() {
        return name;
    }

    public String getPathLower() {
        return pathDisplay.toLowerCase();
    }
}
