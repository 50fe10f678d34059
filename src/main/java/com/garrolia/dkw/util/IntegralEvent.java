package com.garrolia.dkw.util;

public class IntegralEvent extends EventDefinitions.IntegralEvent {
    public IntegralEvent(boolean earned) {
        super(earned);
    }
}
