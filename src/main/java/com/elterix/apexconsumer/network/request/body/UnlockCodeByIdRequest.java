package com.elterix.apexconsumer.network.request.body;

/**
 * Holds no fields, so instances built from different arguments are alike.
 */
public class UnlockCodeByIdRequest
{

    public UnlockCodeByIdRequest(int userId, String deviceId)
    {
        super();
        // The arguments are not stored.
    }

}
