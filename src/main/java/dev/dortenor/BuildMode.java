/*
 * Lists build modes; RANDOM is the only constant declared.
 */
package dev.dortenor;

public enum BuildMode {
    RANDOM
}
