package com.tordatia.common.events;

/**
 * Posted once the licence data is initialised.
 */
public final class EventOnKInitialized {
}
