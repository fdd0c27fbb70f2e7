/*
 * Declares an empty abstract class with no members, usable only through concrete subclasses.
 */
package com.ironsource.adqualitysdk.sdk.events;

public abstract class AbstractEventSink {
}
