package com.bravonia.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.bravonia.pro.R;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log 
{
	public static final boolean NATIVE_ENABLED     = true;
	public static final boolean FILE_LOGGING_ENABLED = false;
	public static final boolean CRASHLYTICS_ENABLED = false;
	private static FileWriter fileWriter;

    public static int v(String tag, String msg)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.v(tag, msg);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "v");
        }

        // Returns the VERBOSE level constant rather than the value returned by the platform call;
        // every other level method follows the same pattern with its own constant.
        return android.util.Log.VERBOSE;
    }

    /**
     * The throwable goes only to the platform log; the file line holds just the message, and the
     * same holds for the other throwable overloads.
     */
    public static int v(String tag, String msg, Throwable tr)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.v(tag, msg, tr);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "v");
        }
        
        return android.util.Log.VERBOSE;
    }

    public static int d(String tag, String msg)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.d(tag, msg);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "d");
        }
        
        return android.util.Log.DEBUG;
    }

    public static int d(String tag, String msg, Throwable tr)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.d(tag, msg, tr);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "d");
        }
        
        return android.util.Log.DEBUG;
    }

    public static int i(String tag, String msg)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.i(tag, msg);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "i");
        }
        
        return android.util.Log.INFO;
    }

    public static int i(String tag, String msg, Throwable tr)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.i(tag, msg, tr);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "i");
        }
        
        return android.util.Log.INFO;
    }

    public static int w(String tag, String msg)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.w(tag, msg);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "w");
        }
        
        return android.util.Log.WARN;
    }

    public static int w(String tag, String msg, Throwable tr)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.w(tag, msg, tr);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "w");
        }
        
        return android.util.Log.WARN;
    }

    /**
     * This overload has no file write at all, so a throwable logged without a message never
     * reaches the file.
     */
    public static int w(String tag, Throwable tr)
	{
        if (NATIVE_ENABLED)
        {          
            android.util.Log.w(tag, tr);
        }
        
        return android.util.Log.WARN;
    }

    public static int e(String tag, String msg)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.e(tag, msg);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "e");
        }
        
        return android.util.Log.ERROR;
    }

    public static int e(String tag, String msg, Throwable tr)
	{
        if (NATIVE_ENABLED)
        {
            android.util.Log.e(tag, msg, tr);
        }
        
        if (FILE_LOGGING_ENABLED)
        {
            logToFile(tag, msg, "e");
        }
        
        return android.util.Log.ERROR;
    }

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static void logToFile(String tag, String msg, String priority)
    {
    	// The writer opens only once. If opening throws, fileWriter stays null, this call's
    	// message is dropped, and the next call tries again.
    	if (fileWriter == null)
    	{
    		try {
    			String packageName = Globals.getAppContext().getPackageName(); 
    			String logFileName = "log_" + packageName + ".txt";
				// FileWriter without an append flag truncates an existing file, so the first file
				// write in each process starts the log file over.
				fileWriter = new FileWriter(new File(Environment.getExternalStorageDirectory(), logFileName));
			} 
    		catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	
    	if (fileWriter == null) return;
    	
    	String date = dateFormat.format(new Date());
    	// For tag Net, message ok and priority d, this gives Net/ then the yyyy-MM-dd HH:mm:ss
    	// timestamp, then ": ok # d" and a newline.
    	String logString = tag + "/ " + date + ": " + msg + " # " + priority;
    	logString += "\n";

    	try 
    	{
    		fileWriter.write(logString);
			// Flushing after each line gets output to the file even if the writer is never closed.
			fileWriter.flush();
		} 
    	catch (Exception e) 
		{
			e.printStackTrace();
		}
    }
    
	public static void showNotification(String message) 
	{
		Log.v("DriveLog", "showing notification: " + message);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(Globals.getAppContext())
				.setSmallIcon(R.drawable.launcher_icon)
				.setContentTitle("syveDor Log Notification")
				.setContentText(message);
		
		
		NotificationManager nm = (NotificationManager) Globals.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
	
		Notification notification = builder.build();
		
		// The fixed id 1 means each call replaces the previous notification instead of adding a
		// new one.
		nm.notify(1, notification);
	}
}
