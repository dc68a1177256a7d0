package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.activity;

/** One app listed on the exit screen: its name, icon URI and store package. */
public class InterAdModel {

    /**
     * All fields are final and set only in the constructor.
     */
    private final String appName;
    private final String appImg;
    private final String appPackages;

    public InterAdModel(String appName, String appImg, String appPackages) {
        this.appName = appName;
        this.appImg = appImg;
        this.appPackages = appPackages;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImg() {
        return appImg;
    }

    public String getAppPackages() {
        return appPackages;
    }
}
