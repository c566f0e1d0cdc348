package io.fabric.sdk.android;

/**
 * Stand-in for a crash-reporting kit (the SDK is not served).
 */
public abstract class Kit {
}
