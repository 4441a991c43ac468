/*
 * Opens ActivityNewPersonalBest the way the session editor does: intent extras carry the finished
 * session, the list of bests to compare and, in the first test, the user. Before that, Room is
 * seeded with the earlier bests. Each test then reads the cards the screen builds and what
 * PersonalBestsRepository holds after the screen has idled. The second test leaves out the user
 * extra and checks that the screen still opens and that the stored best is left as it was.
 */
package com.elterix.apexconsumer.analysis;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityNewPersonalBest;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.repository.PersonalBestsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The new-personal-best screen that the session editor opens after a record session. */
@RunWith(RobolectricTestRunner.class)
public class NewPersonalBestTest {

    private static final String USER = "record@example.org";

    @Test
    public void beatenBestsGetACardAndAreStored() throws Exception {
        // Signed.in returns the Room user, which is passed unchanged as the USER_ID extra.
        User user = Signed.in(USER, SportEnum.SOCCER.getValue());
        // The bests held beforehand are 6000 for distance and 9.5 for speed; the session built
        // below has a distance of 8250.
        ArrayList<PersonalBests> bests = new ArrayList<>(Arrays.asList(
                new PersonalBests(USER, "totalDistance", 6000, "60", "Session 60", 1700000000L, SportEnum.SOCCER),
                new PersonalBests(USER, "maxSpeed", 9.5, "60", "Session 60", 1700000000L, SportEnum.SOCCER)));
        // Each best is stored in Room before the screen opens, so the screen's update works on
        // rows that already exist.
        for (PersonalBests best : bests) {
            run(() -> PersonalBestsRepository.getInstance().addPersonalBests(best));
        }
        Session session = DbTests.session(61, USER, 8250);

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActivityNewPersonalBest.class);
        intent.putExtra("SESSION", session);
        intent.putExtra("PERSONAL_BESTS", bests);
        intent.putExtra("USER_ID", user);
        ActivityNewPersonalBest screen = Robolectric.buildActivity(ActivityNewPersonalBest.class, intent).setup().get();
        // Ten idle rounds let the screen compare the values and write any new best before the
        // assertions run.
        Signed.idle(10);

        RecyclerView cards = screen.findViewById(R.id.activity_new_personal_best_view_pager);
        // A congratulations card, then one card per beaten best: only the distance was beaten.
        assertEquals(2, cards.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = cards.getAdapter();
        // The card is built and bound by hand because the RecyclerView is never laid out and so
        // has no child views. Position 0 is the congratulations card, and position 1 is the
        // distance card.
        RecyclerView.ViewHolder card = adapter.createViewHolder(cards, adapter.getItemViewType(1));
        adapter.bindViewHolder(card, 1);
        TextView value = card.itemView.findViewById(R.id.text_metric_value);
        // The card shows the new value, 8250, not the old 6000.
        assertEquals("8250", value.getText().toString());

        // -1 marks a metric that was not found, so a missing row fails the check instead of
        // passing as 0.
        double stored = -1;
        double speed = -1;
        for (PersonalBests best : call(() -> PersonalBestsRepository.getInstance().getPersonalBests(USER, SportEnum.SOCCER))) {
            if (best.getMetricName().equals("totalDistance")) {
                stored = best.getMetricValue();
            } else if (best.getMetricName().equals("maxSpeed")) {
                speed = best.getMetricValue();
            }
        }
        // The distance row now holds the session's 8250, while speed stays at 9.5 because it was
        // not beaten.
        assertEquals(8250, stored, 0.01);
        assertEquals(9.5, speed, 0.01);
    }

    @Test
    public void withoutTheUserExtraTheScreenOpensAndTheStoredBestStays() throws Exception {
        // The same 6000 distance best and the same 8250 session are used, but the intent has no
        // USER_ID extra.
        Signed.in(USER, SportEnum.SOCCER.getValue());
        PersonalBests best = new PersonalBests(USER, "totalDistance", 6000, "60", "Session 60", 1700000000L, SportEnum.SOCCER);
        run(() -> PersonalBestsRepository.getInstance().addPersonalBests(best));

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActivityNewPersonalBest.class);
        intent.putExtra("SESSION", DbTests.session(61, USER, 8250));
        intent.putExtra("PERSONAL_BESTS", new ArrayList<>(Arrays.asList(best)));
        ActivityNewPersonalBest screen = Robolectric.buildActivity(ActivityNewPersonalBest.class, intent).setup().get();
        Signed.idle(10);

        // Without the user the screen still stays open rather than finishing.
        assertFalse(screen.isFinishing());
        List<PersonalBests> stored = call(() -> PersonalBestsRepository.getInstance().getPersonalBests(USER, SportEnum.SOCCER));
        // Exactly one row remains and it still holds 6000, so the 8250 was not written without the
        // user.
        assertEquals(1, stored.size());
        assertEquals(6000, stored.get(0).getMetricValue(), 0.01);
    }
}
