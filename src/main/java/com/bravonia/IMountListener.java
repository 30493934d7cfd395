/*
 * Listener taking a database File to mount or to unmount.
 */
package com.bravonia;

import java.io.File;

public interface IMountListener {
    void MountDatabase(File file);
    void UnmountDatabase(File file);
}
