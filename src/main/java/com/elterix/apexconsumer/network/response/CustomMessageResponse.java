package com.elterix.apexconsumer.network.response;

/**
 * Response of session-management/metrics/user; the app reads nothing from it.
 */
public class CustomMessageResponse
{
}
