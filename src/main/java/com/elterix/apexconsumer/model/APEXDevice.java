/*
 * Holds one device's identity, encryption key, firmware versions and account flags as a plain
 * bean. Gson maps it to and from JSON, renaming fields through @SerializedName, and Java
 * serialization can also write it. Identity in collections rests only on the BLE address. The
 * two-argument and full constructors set that address and setApexBleAddress can replace it, while
 * the no-argument constructor leaves it null.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * Equality uses the BLE address alone. equals and hashCode need apexBleAddress set.
 */
public class APEXDevice implements Serializable {

    private int id;

    @SerializedName("deviceOwner")
    @Expose
    private String userId;

    /**
     * Filled from the JSON key "deviceId", but getApexDeviceId builds its result from the two
     * numeric ids and never reads this field.
     */
    @SerializedName("deviceId")
    @Expose
    private String apexDeviceId;
    private String apexBleAddress;

    @SerializedName("deviceName")
    @Expose
    private String apexDeviceName;

    /**
     * Serialized as a JSON array of numbers under "deviceEncryptionKey".
     */
    @SerializedName("deviceEncryptionKey")
    @Expose
    private int[] apexEncryptionKey;

    @SerializedName("device48Id")
    @Expose
    private long apex48Id; //48 bit

    @SerializedName("device16Id")
    @Expose
    private int apex16Id; //16 bit

    @SerializedName("deviceFirmWareVersionMain")
    @Expose
    private double firmwareVersionMain;

    @SerializedName("deviceFirmWareVersionBeta")
    @Expose
    private double firmwareVersionBeta;

    @SerializedName("deviceFirmWareVersionBoot")
    @Expose
    private double firmwareVersionBoot;

    @SerializedName("deviceFirmWareVersionDisk")
    @Expose
    private double firmwareVersionDisk;

    @SerializedName("deviceAccepted")
    @Expose
    private boolean deviceAccepted;

    @Expose
    private int deviceKeyVersion;

    @Expose
    private int deviceVersionMajor;

    @Expose
    private Date deviceLastUpdated;

    @Expose
    private int hrMode;

    /**
     * Gson matches this enum by constant name unless the enum constants declare serialized names
     * of their own.
     */
    @SerializedName("cpFlag")
    @Expose
    private ClubPartnershipEnum cpFlag;

    /**
     * Every field is left at its default, including a null address and name, so set the address
     * before comparing or hashing.
     */
    public APEXDevice(){}

    /**
     * APEXDevice constructor that only sets the device's name and BLE address.
     */
    public APEXDevice(String deviceName, String deviceBleAddress) {
        this.apexDeviceName = deviceName;
        this.apexBleAddress = deviceBleAddress;
    }


    /**
     * Copies each argument straight in with no checks; the key array and the Date are kept by
     * reference, so later changes by the caller show through here.
     */
    public APEXDevice(int id,
                      String userId,
                      String apexDeviceId,
                      String apexBleAddress,
                      String apexDeviceName,
                      int[] apexEncryptionKey,
                      long apex48Id,
                      int apex16Id,
                      double firmwareVersionMain,
                      double firmwareVersionBeta,
                      double firmwareVersionBoot,
                      double firmwareVersionDisk,
                      boolean deviceAccepted,
                      int deviceKeyVersion,
                      int deviceVersionMajor,
                      Date deviceLastUpdated,
                      int hrMode,
                      ClubPartnershipEnum cpFlag){

        this.id = id;
        this.userId = userId;
        this.apexDeviceId = apexDeviceId;
        this.apexBleAddress = apexBleAddress;
        this.apexDeviceName = apexDeviceName;
        this.apexEncryptionKey = apexEncryptionKey;
        this.apex48Id = apex48Id;
        this.apex16Id = apex16Id;
        this.firmwareVersionMain = firmwareVersionMain;
        this.firmwareVersionBeta = firmwareVersionBeta;
        this.firmwareVersionBoot = firmwareVersionBoot;
        this.firmwareVersionDisk = firmwareVersionDisk;
        this.deviceAccepted = deviceAccepted;
        this.deviceKeyVersion = deviceKeyVersion;
        this.deviceVersionMajor = deviceVersionMajor;
        this.deviceLastUpdated = deviceLastUpdated;
        this.hrMode = hrMode;
        this.cpFlag = cpFlag;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && getClass() == object.getClass()) {
            APEXDevice listApexDevices = (APEXDevice) object;
            // If only the other device's address is null the result is false; a null address on
            // this side throws a NullPointerException.
            return (this.apexBleAddress.equals(listApexDevices.apexBleAddress));
        }
        return false;
    }

    public int getApex16Id() {
        return apex16Id;
    }

    public long getApex48Id() {
        return apex48Id;
    }

    public String getApexBleAddress() {
        return apexBleAddress;
    }

    public String getApexDeviceId(){

        // The result is the decimal text of apex16Id followed directly by that of apex48Id, with
        // no separator; for example apex16Id 12 and apex48Id 345 give "12345".
        String deviceID = new String();
        String deviceId16 = Integer.toString(apex16Id);
        String deviceId48 = Long.toString(apex48Id);

        return deviceID.concat(deviceId16.concat(deviceId48));
    }

    public String getApexDeviceName() {
        return apexDeviceName;
    }

    /**
     * Returns the stored array itself, so writing into it changes this device's key.
     */
    public int[] getApexEncryptionKey() {
        return apexEncryptionKey;
    }

    public ClubPartnershipEnum getCpFlag() {
        return cpFlag;
    }

    public boolean getDeviceAccepted() {
        return deviceAccepted;
    }
    public int getDeviceKeyVersion() {
        return deviceKeyVersion;
    }

    /**
     * Returns the stored Date itself, so changing it changes this device's timestamp.
     */
    public Date getDeviceLastUpdated() {
        return deviceLastUpdated;
    }

    public int getDeviceVersionMajor() {
        return deviceVersionMajor;
    }

    public double getFirmwareVersionBeta() {
        return firmwareVersionBeta;
    }

    public double getFirmwareVersionBoot() {
        return firmwareVersionBoot;
    }

    public double getFirmwareVersionDisk() {
        return firmwareVersionDisk;
    }

    public double getFirmwareVersionMain() {
        return firmwareVersionMain;
    }

    public int getHrMode() {
        return hrMode;
    }

    public int getId() {
        return id;
    }
    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // The hash is the address hash, matching equals.
        return this.apexBleAddress.hashCode();
    }

    public void setApex16Id(int apex16Id) {
        this.apex16Id = apex16Id;
    }

    public void setApex48Id(long apex48Id) {
        this.apex48Id = apex48Id;
    }

    /**
     * Changing the address changes both equals and hashCode, so do not call this while the device
     * is a key in a HashMap or an element of a HashSet.
     */
    public void setApexBleAddress(String apexBleAddress) {
        this.apexBleAddress = apexBleAddress;
    }

    public void setApexDeviceId(String apexDeviceId){

        this.apexDeviceId = apexDeviceId;
    }
    public void setApexDeviceName(String apexDeviceName) {
        this.apexDeviceName = apexDeviceName;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setApexEncryptionKey(int[] apexEncryptionKey) {
        this.apexEncryptionKey = apexEncryptionKey;
    }

    public void setCpFlag(ClubPartnershipEnum cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setDeviceAccepted(boolean deviceAccepted) {
        this.deviceAccepted = deviceAccepted;
    }

    public void setDeviceKeyVersion(int deviceKeyVersion) {
        this.deviceKeyVersion = deviceKeyVersion;
    }

    /**
     * Keeps the caller's Date reference without copying it.
     */
    public void setDeviceLastUpdated(Date deviceLastUpdated) {
        this.deviceLastUpdated = deviceLastUpdated;
    }

    public void setDeviceVersionMajor(int deviceVersionMajor) {
        this.deviceVersionMajor = deviceVersionMajor;
    }

    public void setFirmwareVersionBeta(double firmwarebeta) {
        this.firmwareVersionBeta = firmwarebeta;
    }

    public void setFirmwareVersionBoot(double firmwareboot) {
        this.firmwareVersionBoot = firmwareboot;
    }

    public void setFirmwareVersionDisk(double firmwareDisk) {
        this.firmwareVersionDisk = firmwareDisk;
    }

    public void setFirmwareVersionMain(double firmwareMain) {
        this.firmwareVersionMain = firmwareMain;
    }

    public void setHrMode(int hrMode) {
        this.hrMode = hrMode;
    }

    /**
     * The numeric id does not take part in equals or hashCode, so two devices with different ids
     * but one address are equal.
     */
    public void setId(int id) {
        this.id = id;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
