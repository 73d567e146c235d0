/*
 * Three integer codes for resource-loading states (finished, start and error), held as mutable
 * static fields.
 */
package com.game;

/**
 * These fields are not final, so they cannot be used as switch case labels.
 */
public class ResourceLoadingMessageType {
    static public int ResourceLoadingFinished = 0;
    static public int ResourceLoadingStart = 1;
    static public int ResourceLoadingError = 2;
}
