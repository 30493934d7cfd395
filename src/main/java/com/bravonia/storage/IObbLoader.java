package com.bravonia.storage;

import java.io.File;

/**
 * Contract for a loader that locates and mounts the obb file. run() holds the work and start()
 * launches it on its own thread.
 */
public interface IObbLoader extends Runnable {

    /**
     * Returns an obb whose version is older than the one the app expects, or null.
     */
    File getObsoleteObb();
    /**
     * Registers a listener to be trigger after obb file is loaded
     * @param listener obb load listener
     * @return this obb instance to be able to performa fluent api calls
     */
    ObbLoader setListener(IObbLoader.ObbLoadListener listener);

    /**
     * Indicates whether or not the obb file exists on the file system. This doesn't mean it may not be in the process
     * of being mounted
     * NOTE: prior to checking this status, ensure that the permission android.permission.WRITE_EXTERNAL_STORAGE has been
     * granted by the user.
     * @return true if the obb file exists on the file system, false otherwise
     */
    boolean obbFileExists();

    /**
     * An observer callback that gets triggered when the obb file has actually been mounted by the system.
     * This is done async and, hence, this interface observer is used to know when the mounting operation has been
     * completed.
     */
    interface ObbLoadListener {
        /**
         * Called once loading finishes, whether or not the mount succeeded.
         */
        void onObbLoaded();
    }

    /**
     * Method containing logic for the run() implementation. View <a href="http://docs.oracle.com/javase/8/docs/api/index.html?java/lang/Runnable.html">Java Runnable</a> for details.
     */
    @Override
    void run();

    /**
     * Causes this thread to begin its execution. The JRE will implicitly invoke the run() method.
     * <p><b>Implementations</b> of this method should raise IllegalThreadStateException if the thread was already started.
     */
    void start();

}
