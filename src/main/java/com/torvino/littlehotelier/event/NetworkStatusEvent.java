package com.torvino.littlehotelier.event;

/**
 * Posted when the device's connection comes or goes.
 */
public class NetworkStatusEvent {

    public boolean isAvailable;

    public NetworkStatusEvent(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
