/*
 * Answers whether a feature, named by a string, is supported.
 */
package com.bravonia.helpers;

public interface ISupportedFeaturesByDatabase {
    boolean isFeatureSupported(String feature);
}
