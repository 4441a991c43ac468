/*
 * Keeps APEX devices in the local database and, for some operations, queues the matching remote
 * change on TaskQueue. The plain add and remove methods write locally and then queue the remote
 * call, while the Local variants touch only the database. updateDevice writes only locally and
 * syncDevice only queues the remote update, so neither side follows the other on its own and
 * callers pick the pair they need.
 */
package com.elterix.apexconsumer.repository;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.sync.TaskQueue;

import java.util.List;

public class DeviceRepository {
    private static DeviceRepository instance;
    private AppDatabase database = null;

    private DeviceRepository() {
        database = App.getInstance().getDatabase();
    }

    /**
     * Single lazily created instance; the check is repeated inside the lock so two racing first
     * calls still yield one object.
     */
    public static DeviceRepository getInstance() {
        if (instance == null) {
            synchronized (DeviceRepository.class) {
                if (instance == null) {
                    instance = new DeviceRepository();
                }
            }
        }
        return instance;
    }

    private void uploadNewDevice(APEXDevice device) {
        TaskQueue.addDevice(device);
    }

    private void deleteDeviceRemotely(APEXDevice device) {
        TaskQueue.deleteDevice(device);
    }

    private void uploadDevice(APEXDevice device) {
        TaskQueue.updateDevice(device);
    }

    public void updateDevice(APEXDevice devices) {
        database.apexDeviceDao().update(devices);
    }

    /**
     * Sends the device's current state upstream without writing it locally; pair it with
     * updateDevice to keep both sides equal.
     */
    public void syncDevice(APEXDevice device) {
        uploadDevice(device);
    }

    public List<APEXDevice> getDevices(String partnershipId) {
        return database.apexDeviceDao().getDevicesByTeam(partnershipId);
    }

    public LiveData<APEXDevice> observeDevice(String deviceId, ClubPartnershipEnum partnershipEnum) {
        return database.apexDeviceDao().observeDevicesByPartnership(deviceId, partnershipEnum);
    }

    public String getDeviceSerialNumber(String partnershipId, ClubPartnershipEnum partnershipEnum) {
        return database.apexDeviceDao().getDeviceIdByPartnership(partnershipId, partnershipEnum);
    }

    /**
     * The local insert comes first and the remote add is queued afterwards, so the device is
     * already stored locally by the time the task is queued.
     */
    public void addDevice(APEXDevice newDevice) {
        database.apexDeviceDao().insert(newDevice);
        uploadNewDevice(newDevice);
    }

    public void addDeviceLocal(APEXDevice newDevice) {
        database.apexDeviceDao().insert(newDevice);
    }

    public void removeDevice(APEXDevice deviceToRemove) {
        database.apexDeviceDao().delete(deviceToRemove);
        deleteDeviceRemotely(deviceToRemove);
    }

    public void removeDeviceLocal(APEXDevice deviceToRemove) {
        database.apexDeviceDao().delete(deviceToRemove);
    }

    public void syncUser(User user) {
        TaskQueue.deleteUser(user);
    }
}
