// Stand-in for the remote folder's client library (its real hosts can't be reached here).
package com.dropbox.core;

public class DbxRequestConfig {

    public DbxRequestConfig(String clientIdentifier) {
    }
}
