/*
 * Rush-buy page contract: loadRounds fetches the rounds and builds one page per round.
 */
package com.fentador.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    void loadRounds();
}
