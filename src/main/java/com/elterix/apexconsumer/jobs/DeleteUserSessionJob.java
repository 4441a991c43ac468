package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.b.a.a.q;

import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

/**
 * Deletes a session on the server only. The job never touches a local repository and ignores the
 * response.
 */
public class DeleteUserSessionJob extends i_2 {
    private Session session;

    public DeleteUserSessionJob(Session session) {
        super(createParams());
        this.session = session;
    }

    private static o createParams() {
        o params = new o(1);
        params.i();
        params.h();

        return params;
    }

    @Override
    public void n() throws Throwable {
        c.e.c.o deleteSessionObjectBody = buildDeleteSessionBody(session);

        APIService service = ApiServiceFactory.createApiService();

        service.deleteUserSession(deleteSessionObjectBody).execute();
    }

    @Override
    protected q s(Throwable throwable, int i, int i1) {
        q retryConstraint = new q(true);
        retryConstraint.d(true);
        q.a(i, 5 * 60 * 1000l);
        return retryConstraint;
    }

    @Override
    public void l() {
    }

    @Override
    protected void m(int cancelReason, Throwable throwable) {
    }

    private c.e.c.o buildDeleteSessionBody(Session session) {
        c.e.c.o bodyParams = new c.e.c.o();

        // sessionId is always sent in string form, whatever its type on Session.
        bodyParams.u("sessionId",String.valueOf(session.getSessionId()));

        return bodyParams;
    }
}
