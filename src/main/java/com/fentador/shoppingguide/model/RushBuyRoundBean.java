/*
 * Serializable holder for one rush-buy round: its numeric id, the text shown for it and its status
 * text, filled from the rounds response and handed to that round's list page.
 */
package com.fentador.shoppingguide.model;

import java.io.Serializable;

/**
 * 抢购场次
 */
public class RushBuyRoundBean implements Serializable {
    private int round_id;
    private String round_show;
    private String round_status;

    public int getRound_id() {
        return round_id;
    }

    public void setRound_id(int round_id) {
        this.round_id = round_id;
    }

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }

    public String getRound_status() {
        return round_status;
    }

    public void setRound_status(String round_status) {
        this.round_status = round_status;
    }
}
