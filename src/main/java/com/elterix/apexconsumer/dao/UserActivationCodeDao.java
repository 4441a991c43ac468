/*
 * Declares how a user's activation code for one club partnership is observed and how a new code is
 * inserted.
 */
package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.UserActivationCode;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

public interface UserActivationCodeDao {
  LiveData<UserActivationCode> observeByUnlockUser(String userId, ClubPartnershipEnum clubPartnership);

  long insertCode(UserActivationCode code);
}
