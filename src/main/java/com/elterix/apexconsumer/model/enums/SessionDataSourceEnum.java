/*
 * No getValue here; the label and the ordinal are the only numbers: 0 is live and 1 is download.
 */
package com.elterix.apexconsumer.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored by ordinal (type converter) and sent as that number, so the order is data.
 */
public enum SessionDataSourceEnum {
    @SerializedName("0")
    LIVE,
    @SerializedName("1")
    DOWNLOAD;
}
