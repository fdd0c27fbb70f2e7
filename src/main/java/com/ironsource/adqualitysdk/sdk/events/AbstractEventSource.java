/*
 * Declares a memberless abstract class that can't be instantiated directly, only subclassed.
 */
package com.ironsource.adqualitysdk.sdk.events;

public abstract class AbstractEventSource {
}
