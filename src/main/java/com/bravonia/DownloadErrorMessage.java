package com.bravonia;

/**
 * Used to notify that an error occurred during the download
 */
public class DownloadErrorMessage {

}
