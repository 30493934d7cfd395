/*
 * Keeps a moving average of the last n samples using a ring buffer and a running total, so each
 * add costs constant time.
 */
package com.bravonia;

import java.util.Arrays;

public class Rolling {

    private Long[] samples;
    private Long total = 0L;
    private int index = 0;
    private int size = 0;
    private int howMany;

    public Rolling(int n) {
        size = n;
        samples = new Long[n];
        Arrays.fill(samples, 0L);
    }

    public void add(Long x) {
        // Before the buffer is full, the slot still holds the 0 it was filled with, so nothing
        // real is subtracted.
        total -= samples[index];
        samples[index] = x;
        total += x;
        if(++index == size) index = 0; // cheaper than modulus
        if(howMany < size) {
            ++howMany; // so we don't look for non-existent samples
        }
    }

    public Long getAverage() {
        // With n = 3 and adds of 10 and 20, the result is 30 / 2 = 15; with no samples it returns
        // 0.
        return howMany > 0 ? (Long.valueOf(Math.round((double) total / howMany))): 0L;
    }
}
