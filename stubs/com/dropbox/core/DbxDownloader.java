// Stand-in for the remote folder's client library: copies one file of the local folder that
// serves as the remote folder.
package com.dropbox.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbxDownloader<R> {

    private final R result;
    private final File file;

    public DbxDownloader(R result, File file) {
        this.result = result;
        this.file = file;
    }

    public R download(OutputStream out) throws DbxException, IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
        }
        return result;
    }
}
