/*
 * Carries one personal route's data; any field a route does not send keeps its default of null,
 * false, 0 or 0.0. With no setters and no constructor, its private fields can only be set
 * reflectively, by whatever deserializes the answer.
 */
package com.calnovex.shoppingguide.page.index.personal.bean;

import com.calnovex.shoppingguide.model.JumpBean;

/**
 * The user, sign and point answers of the personal routes (each route fills its own part).
 */
public class PersonalInfo {
    private String name;
    private String pic;
    private boolean signed;
    /**
     * Shown in the sign text when signed is true; sign_points is shown when it is false.
     */
    private int sign_days;
    private int sign_points;
    private int points;
    private int added;
    /**
     * Shown with String.valueOf, so 12.5 reads as 12.5 and 3 reads as 3.0.
     */
    private double estimate_month;
    private double estimate_today;
    private JumpBean rules;
    private JumpBean withdraw;
    private JumpBean store;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public boolean isSigned() {
        return signed;
    }

    public int getSign_days() {
        return sign_days;
    }

    public int getSign_points() {
        return sign_points;
    }

    public int getPoints() {
        return points;
    }

    public int getAdded() {
        return added;
    }

    public double getEstimate_month() {
        return estimate_month;
    }

    public double getEstimate_today() {
        return estimate_today;
    }

    public JumpBean getRules() {
        return rules;
    }

    public JumpBean getWithdraw() {
        return withdraw;
    }

    public JumpBean getStore() {
        return store;
    }
}
