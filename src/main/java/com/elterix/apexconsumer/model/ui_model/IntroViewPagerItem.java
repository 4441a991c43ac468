/*
 * Holds the four strings shown on one intro pager page: title, image container, description and
 * background image. The getters and setters keep the s prefix of the fields, giving names such as
 * getsPageTitle.
 */
package com.elterix.apexconsumer.model.ui_model;

public class IntroViewPagerItem {
    private String sPageTitle;
    private String sPageImageContainer;
    private String sPageDescription;
    private String sImageBackground;


    /**
     * Leaves all four strings null until their setters run.
     */
    public IntroViewPagerItem() {
    }

    public String getsImageBackground() {
        return sImageBackground;
    }

    public String getsPageDescription() {
        return sPageDescription;
    }

    public String getsPageImageContainer() {
        return sPageImageContainer;
    }

    public String getsPageTitle() {
        return sPageTitle;
    }

    public void setsImageBackground(String sImageBackground) {
        this.sImageBackground = sImageBackground;
    }

    public void setsPageDescription(String sPageDescription) {
        this.sPageDescription = sPageDescription;
    }

    public void setsPageImageContainer(String sPageImageContainer) {
        this.sPageImageContainer = sPageImageContainer;
    }

    public void setsPageTitle(String sPageTitle) {
        this.sPageTitle = sPageTitle;
    }

    /**
     * Argument order is title, image container, description, background; all four are String, so a
     * swapped pair compiles and shows up only at run time.
     */
    public IntroViewPagerItem(String sPageTitle, String sPageImageContainer, String sPageDescription, String sImageBackground) {
        this.sPageTitle = sPageTitle;
        this.sPageImageContainer = sPageImageContainer;
        this.sPageDescription = sPageDescription;
        this.sImageBackground = sImageBackground;
    }
}
