package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.b.a.a.q;

import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends only the user's sprint entry speed to the server, then saves the whole user locally after
 * a 2xx response.
 */
public class UserSprintEntryUpdateJob extends i_2 {
    private User user;

    public UserSprintEntryUpdateJob(User user) {
        super(createParams());
        this.user = user;
    }

    private static o createParams() {
        o params = new o(1);
        params.i();
        params.h();
        return params;
    }

    @Override protected q s(Throwable throwable, int runCount, int maxRunCount) {
        q result = new q(true);
        result.d(true);
        q.a(runCount, 5 * 60 * 1000);
        return result;
    }

    @Override public void n() throws Throwable {

        c.e.c.o jsonObject = buildSprintEntryJson(this.user);

        Call<Void> call = ApiServiceFactory.createApiService().updateUserSprintEntry(jsonObject);
        Response<Void> response = call.execute();
        // Only a 2xx response saves the user. Other statuses leave local data untouched and do not
        // fail the run.
        if (response != null && response.isSuccessful()) {
            UserRepository userRepository = new UserRepository();
            userRepository.validateAndSaveUser(this.user);
        }
    }

    @Override
    public void l() {
    }

    @Override
    protected void m(int cancelReason, Throwable throwable) {


    }

    private c.e.c.o buildSprintEntryJson(User user) {
        c.e.c.o jsonObject = new c.e.c.o();
        // The payload holds this single field, so other changes on the user are saved locally
        // above but never sent by this job.
        jsonObject.t("userSprintEntrySpeed", user.getUserSprintEntrySpeed());
        return jsonObject;
    }
}
