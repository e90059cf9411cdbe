// Stand-in for the remote folder's client library: lists (in pages) and downloads the files of a
// local folder; paths are matched without regard to case, as the remote service does.
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbxUserFilesRequests {

    /**
     * Pages here hold at most five entries, so larger folders need listFolderContinue calls; the
     * real service chooses the page size itself.
     */
    static final int PAGE_SIZE = 5;

    private final String root;

    public DbxUserFilesRequests(String root) {
        this.root = root;
    }

    private File resolve(String path) throws DbxException {
        if (root == null) {
            throw new DbxException("no network connection to the remote folder");
        }
        File file = new File(root);
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            File found = null;
            String[] names = file.list();
            for (int i = 0; names != null && i < names.length && found == null; i++) {
                if (names[i].equalsIgnoreCase(part)) {
                    found = new File(file, names[i]);
                }
            }
            if (found == null) {
                throw new DbxException("path/not_found: " + path);
            }
            file = found;
        }
        return file;
    }

    public ListFolderResult listFolder(String path) throws DbxException {
        return listFolderContinue(path + "|0");
    }

    /** The cursor is the folder's path and the index of the next entry. */
    public ListFolderResult listFolderContinue(String cursor) throws DbxException {
        int bar = cursor.lastIndexOf('|');
        String path = cursor.substring(0, bar);
        int start = Integer.parseInt(cursor.substring(bar + 1));
        File[] files = resolve(path).listFiles();
        if (files == null) {
            throw new DbxException("path/not_folder: " + path);
        }
        Arrays.sort(files);
        List<Metadata> entries = new ArrayList<>();
        int end = Math.min(files.length, start + PAGE_SIZE);
        for (int i = start; i < end; i++) {
            String entryPath = path + "/" + files[i].getName();
            entries.add(files[i].isFile()
                    ? new FileMetadata(files[i].getName(), entryPath, String.valueOf(files[i].lastModified()))
                    : new Metadata(files[i].getName(), entryPath));
        }
        return new ListFolderResult(entries, path + "|" + end, end < files.length);
    }

    /**
     * The returned metadata carries the rev argument as given, whereas the real download reports
     * the file's own revision.
     */
    public DbxDownloader<FileMetadata> download(String path, String rev) throws DbxException {
        File file = resolve(path);
        return new DbxDownloader<>(new FileMetadata(file.getName(), path, rev), file);
    }
}
