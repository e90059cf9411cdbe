// Stand-in for the remote folder's client library (its real hosts can't be reached here): the
// remote root is the local folder named by the system property "remote.folder".
package com.dropbox.core.v2;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.files.DbxUserFilesRequests;

public class DbxClientV2 {

    private final DbxUserFilesRequests files = new DbxUserFilesRequests(System.getProperty("remote.folder"));

    public DbxClientV2(DbxRequestConfig config, String accessToken) {
    }

    public DbxUserFilesRequests files() {
        return files;
    }
}
