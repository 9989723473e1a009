// Stands in for an AppLovin SDK internal (the AppLovin SDK is not served): the communicator's messaging service, whose static
// d(message) androidx.activity.m kind 12 runs. Its callers don't show its work, so it does nothing here.
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static void d(CommunicatorMessageImpl message) {
    }
}
