/*
 * Holds sowar_hizb, a list filled element by element from the constructor's array in the same
 * order, plus bidaya and nihaya stored as given.
 */
package com.torvaria.quraanrevise;

import java.util.ArrayList;

public class Hizb {
    public ArrayList<String> sowar_hizb=new ArrayList<>();
    public int bidaya;
    public int nihaya;

    public Hizb(String[] sowar, int bidaya, int nihaya) {

        for (int j=0; j<sowar.length;j++){

            this.sowar_hizb.add(sowar[j]);
        }

        this.bidaya = bidaya;
        this.nihaya = nihaya;
    }

    public Hizb() {
    }
}
