/*
 * Holds fixed message text, plus an optional PendingIntent and button label, and a mutable
 * long-running flag. The one-argument constructor leaves action and buttonText null and
 * longRunning false.
 */
package com.bravonia.events;

import android.app.PendingIntent;

/**
 * Simple info message with optional callback for presentation in an InfoBar
 */
public class InfoMessage {
    private final String message;
    private PendingIntent action;
    private String buttonText;
    /**
     * This flag is not a constructor argument, so set it after construction with setLongRunning.
     */
    private boolean longRunning;

    public InfoMessage(String message) {
        this.message = message;
    }

    public InfoMessage(String message, PendingIntent action, String buttonText) {
        this.message = message;
        this.action = action;
        this.buttonText = buttonText;
    }

    public String getMessage() {
        return message;
    }

    public PendingIntent getAction() {
        return action;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isLongRunning() {
        return longRunning;
    }

    public void setLongRunning(boolean longRunning) {
        this.longRunning = longRunning;
    }
}
