// Stands in for an AppLovin SDK internal (the AppLovin SDK is not served): a message of the SDK's communicator, handed to
// MessagingServiceImpl.d by androidx.activity.m kind 12.
package com.applovin.impl.communicator;

public class CommunicatorMessageImpl {
}
