package com.bravonia;

import java.io.File;

/**
 * Mutable record of a database location: a directory, a hash string and two Boolean flags,
 * isMounted and downloadsDirectory. The constructor sets all four, and plain getters and setters
 * read or replace them with no validation. The flags are boxed Boolean objects, so they may hold
 * null, and unboxing a null one into a boolean throws NullPointerException.
 */
public class LocalDatabase {

    private File _directory;
    private String _hash;
    private Boolean _isMounted;
    private Boolean _downloadsDirectory;

    public LocalDatabase(File directory, String hash, Boolean isMounted, Boolean downloadsDirectory) {
        this._directory = directory;
        this._hash = hash;
        this._isMounted = isMounted;
        this._downloadsDirectory = downloadsDirectory;
    }

    public File get_directory() {
        return _directory;
    }

    public void set_directory(File _directory) {
        this._directory = _directory;
    }

    public String get_hash() {
        return _hash;
    }

    public void set_hash(String _hash) {
        this._hash = _hash;
    }

    public Boolean get_downloadsDirectory() {
        return _downloadsDirectory;
    }

    public void set_downloadsDirectory(Boolean _downloadsDirectory) {
        this._downloadsDirectory = _downloadsDirectory;
    }

    public Boolean get_isMounted() {
        return _isMounted;
    }

    public void set_isMounted(Boolean _isMounted) {
        this._isMounted = _isMounted;
    }
}
