/*
 * Keeps user activation codes in the shared database behind a single lazily created instance.
 * Reads return LiveData for a partnership string and club enum, so observers get the stored code
 * again whenever it changes. A save returns the long from the DAO's insertCode unchanged.
 */
package com.elterix.apexconsumer.repository;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.UserActivationCode;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

public class UserActivationCodeRepository {
    private static UserActivationCodeRepository instance;
    private AppDatabase database;

    private UserActivationCodeRepository() {
        database = App.getInstance().getDatabase();
    }

    public static UserActivationCodeRepository getInstance(){
        if (instance == null) {
            synchronized (UserActivationCodeRepository.class) {
                if (instance == null) {
                    instance = new UserActivationCodeRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<UserActivationCode> getUserActivationCode(String partnership, ClubPartnershipEnum club) {
        return database.userActivationCodeDao().observeByUnlockUser(partnership, club);
    }

    public long saveUserActivationCode(UserActivationCode activationCode) {
        return database.userActivationCodeDao().insertCode(activationCode);
    }
}
