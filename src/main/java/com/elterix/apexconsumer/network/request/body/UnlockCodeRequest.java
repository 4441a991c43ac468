package com.elterix.apexconsumer.network.request.body;

/**
 * Holds no fields, so instances built from different arguments are alike.
 */
public class UnlockCodeRequest
{

    public UnlockCodeRequest(int userId, String unlockCode)
    {
        super();
        // The arguments are not stored.
    }

}
