/*
 * Declares storage access for APEXDevice records keyed by team. A team's devices can be listed,
 * observed or looked up by club-partnership flag, and inserted, updated or deleted.
 */
package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

import java.util.List;

public interface ApexDeviceDao {

    List<APEXDevice> getDevicesByTeam(String teamId);

    LiveData<APEXDevice> observeDevicesByPartnership(String teamId, ClubPartnershipEnum cpFlag);

    String getDeviceIdByPartnership(String teamId, ClubPartnershipEnum cpFlag);

    void insert(APEXDevice device);

    void update(APEXDevice device);

    void delete(APEXDevice device);
}
