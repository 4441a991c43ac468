package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.e.c.q;

import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the whole User to the server and saves it locally only after a 2xx response.
 */
public class UserUpdateJob extends i_2 {
    private User user;

    public UserUpdateJob(User user) {
        super(createParams());
        this.user = user;
    }

    private static o createParams() {
        o params = new o(1);
        params.i();
        params.h();
        return params;
    }

    /**
     * c.b.a.a.q is written out in full because the imported name q refers to c.e.c.q in this file.
     */
    @Override protected c.b.a.a.q s(Throwable throwable, int runCount, int maxRunCount) {
        c.b.a.a.q result = new c.b.a.a.q(true);
        result.d(true);
        c.b.a.a.q.a(runCount, 5 * 60 * 1000);
        return result;
    }

    @Override public void n() throws Throwable {

        c.e.c.o jsonObject = buildUserJson(this.user);

        Call<Void> call = ApiServiceFactory.createApiService().updateUser(jsonObject);
        Response<Void> response = call.execute();
        if (response != null && response.isSuccessful()) {
            UserRepository userRepository = new UserRepository();
            // Saving waits for success, so a rejected update leaves local data unchanged.
            userRepository.validateAndSaveUser(this.user);
        }
    }

    @Override
    public void l() {
    }

    @Override
    protected void m(int cancelReason, Throwable throwable) {


    }

    private c.e.c.o buildUserJson(User user) {
        q parser = new q();
        c.e.c.f_2 gson = new c.e.c.f_2();
        // The cast requires the result of parser.c to be a c.e.c.o.
        c.e.c.o userJsonObject = (c.e.c.o) parser.c(gson.s(user));
        return userJsonObject;
    }
}
