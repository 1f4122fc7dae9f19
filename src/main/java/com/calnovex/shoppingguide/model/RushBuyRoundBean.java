/*
 * One round from requestDdqRounds, filled by Gson: an id, its display text from round_show, and an
 * int state.
 */
package com.calnovex.shoppingguide.model;

import java.io.Serializable;

public class RushBuyRoundBean implements Serializable {
    private String id;
    private String round_show;
    private int state;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    /**
     * 0 已开抢, 1 抢购中, 2 即将开抢
     */
    public int getState() {
        return state;
    }
}
