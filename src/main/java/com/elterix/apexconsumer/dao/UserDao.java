/*
 * Declares synchronous and LiveData lookups of a user and the user's speed and distance unit ids,
 * keyed by user id. It also declares update and an insert that returns a long.
 */
package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.SpeedDistanceUnitTuple;
import com.elterix.apexconsumer.model.User;

public interface UserDao {
  User findUserById(String userId);

  int getDistanceUnitId(String userId);

  LiveData<User> observeUserById(String userId);

  LiveData<SpeedDistanceUnitTuple> observeSpeedDistanceUnit(String userId);

  int getSpeedUnitId(String userId);

  LiveData<Integer> observeSpeedUnitId(String userId);

  LiveData<Integer> observeDistanceUnitId(String userId);

  void updateUser(User user);

  long insertUser(User user);
}
