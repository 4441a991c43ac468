/*
 * Derives a rating multiplier from the user's age, counted in whole calendar years.
 */
package com.elterix.apexconsumer.util;

import com.elterix.apexconsumer.model.User;

import java.util.Calendar;
import java.util.Date;

public class UserAgeRating {

    public static double getAgeMultiplier(User user){
        double multiplier =5;

        Calendar cal = Calendar.getInstance();
        Date dateOfBirth = new Date(user.getUserDOB());
        cal.setTime(dateOfBirth);
        int Year = cal.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        Date currentDate = new Date();
        now.setTime(currentDate);
        int currentYear = now.get(Calendar.YEAR);
        // Age is the difference between calendar years only, ignoring month and day. A user whose
        // birthday falls later this year is therefore counted a year older.
        int age = currentYear - Year;

        // An age of 13 or less gives 4.5, 14 or 15 gives 5.0, and 16 or more gives 6.0. For
        // example, a 15-year gap yields 5.0.
        if(age <= 13){
            multiplier = 4.5;
        }else if(age > 13 && age < 16){
            multiplier = 5.0;
        }else if( age >= 16 ){
            multiplier = 6.0;
        }

        return  multiplier;
    }
}
