package com.bravonia.events;

import com.bravonia.storage.cloud.MainThreadBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Configure the MainThreadEventBus ffor use.
 *
 * I'm caching the most recent value posted by class type to ensure that if an Activity registers
 * after the event is transmitted, it is still receonstructabmle.
 *
 * I'm not caching values other than the most recent value.
 */
public class OttoBus {
    private static final MainThreadBus _mainThreadBus = new MainThreadBus();
    /**
     * Keyed by class name, so each post replaces the earlier event of that class. getLastValue
     * returns null for a class never posted.
     */
    private static final Map<String,Object> valueCache = new HashMap<>();

    /**
     * mimic Otto bus messaging -- register
     */
    public static void register(Object subscriber) {
        try {
            _mainThreadBus.register(subscriber);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    /**
     * mimic Otto bus messaging -- unregister
     */
    public static void unregister(Object subscriber) {
        try {
            _mainThreadBus.unregister(subscriber);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * mimic Otto bus messaging -- post
     */
    public static void post(Object event) {
        // Cached before posting, so a subscriber reading getLastValue while handling this event
        // sees it. A null event throws here.
        valueCache.put(event.getClass().getName(), event);
        _mainThreadBus.post(event);
    }

    /**
     * Allow retrieval of last value posted for class type
     */
    public static Object getLastValue(Class eventType) {
        return valueCache.get(eventType.getName());
    }
}
