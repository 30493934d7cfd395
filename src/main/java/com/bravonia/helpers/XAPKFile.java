/*
 * An immutable value with three public final fields set once by the constructor: a main flag, a
 * file version and a file size.
 */
package com.bravonia.helpers;

public class XAPKFile {
    public final boolean mIsMain;
    public final int mFileVersion;
    public final long mFileSize;

    public XAPKFile(boolean isMain, int fileVersion, long fileSize) {
        mIsMain = isMain;
        mFileVersion = fileVersion;
        mFileSize = fileSize;
    }
}
