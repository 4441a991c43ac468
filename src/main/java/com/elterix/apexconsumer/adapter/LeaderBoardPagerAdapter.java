/*
 * Supplies two leaderboard pages built from the same leagues list: position 0 is a weekly
 * FragmentLeaderBoardWeekly and position 1 a monthly one. The page count comes from the caller,
 * separately from the switch, and any index beyond 1 returns null.
 */
package com.elterix.apexconsumer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elterix.apexconsumer.fragment.FragmentLeaderBoardWeekly;
import com.elterix.apexconsumer.model.ui_model.League;

import java.util.List;

public class LeaderBoardPagerAdapter extends FragmentStatePagerAdapter {
    private int pageCount;
    private List<League> leagues;
    
    public LeaderBoardPagerAdapter(FragmentManager fm, int pageCount,
                                   List<League> leagues) {
        super(fm);
        this.pageCount = pageCount;
        this.leagues = leagues;
    }
    
    @Override
    public int getCount() {
        return pageCount;
    }
    
    
    // Returns the page title
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are just the index, so position 1 gives "Page 1".
        return "Page " + position;
    }
    
    
    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return FragmentLeaderBoardWeekly.newInstance("WEEKLY", leagues);
            case 1:
                return FragmentLeaderBoardWeekly.newInstance("MONTHLY", leagues);
            default:
                return null;
        }
    }
    
}
