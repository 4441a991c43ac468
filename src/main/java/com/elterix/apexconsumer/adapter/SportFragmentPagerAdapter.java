/*
 * Picks the fragment for each tab of a session recap from the session's sport and type. Running
 * sessions show FragmentAnalysis first and then the mapping page. Other sports show
 * FragmentAnalysisSoccerRecap, then FragmentAnalysis, then the mapping page. Matchday sessions get
 * FragmentMatchDayMapping and all other session types get FragmentPracticeMapping. pageCount comes
 * from the caller and has to match the number of pages for the sport.
 */
package com.elterix.apexconsumer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elterix.apexconsumer.fragment.FragmentAnalysis;
import com.elterix.apexconsumer.fragment.FragmentAnalysisSoccerRecap;
import com.elterix.apexconsumer.fragment.FragmentMatchDayMapping;
import com.elterix.apexconsumer.fragment.FragmentPracticeMapping;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

public class SportFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private int pageCount;
    private Session session;

    public SportFragmentPagerAdapter(FragmentManager fm, int pageCount, Session session) {
        super(fm);
        this.pageCount = pageCount;
        this.session = session;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Example traces: a running practice session with pageCount 2 gives Analysis then
        // PracticeMapping; a non-running matchday session with pageCount 3 gives SoccerRecap,
        // Analysis, MatchDayMapping.
        switch (position) {
            case 0:
                if (session.getSessionSport().equals(SportEnum.RUNNING)) {
                    return FragmentAnalysis.newInstance();
                }
                return FragmentAnalysisSoccerRecap.newInstance();

            // With no break, a running session falls through to case 2, so its second page is the
            // mapping page.
            case 1:
                if (!session.getSessionSport().equals(SportEnum.RUNNING)) {
                    return FragmentAnalysis.newInstance();
                }
                // running sessions show the mapping page here
            case 2:
                if (session.getSessionType() == SessionTypeEnum.MATCHDAY) {
                    return FragmentMatchDayMapping.newInstance();
                } else {
                    return FragmentPracticeMapping.newInstance();
                }
            // Any position beyond 2 returns null, so pageCount must stay at 3 or below.
            default:
                return null;
        }

    }
}
