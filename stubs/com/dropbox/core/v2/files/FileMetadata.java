// Stand-in for the remote folder's client library: a file entry and its revision.
package com.dropbox.core.v2.files;

public class FileMetadata extends Metadata {

    private final String rev;

    public FileMetadata(String name, String pathDisplay, String rev) {
        super(name, pathDisplay);
        this.rev = rev;
    }

    public String getRev() {
        return rev;
    }
}
