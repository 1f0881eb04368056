package au.com.lannelio.ui.swipedeck;

import java.util.LinkedList;

import card.CardContainer;

/** The cards a SwipeDeck shows; index 0 is the top card. */
public class CardStack {
    public final LinkedList<CardContainer> cards = new LinkedList<>();
    private final SwipeDeck deck;

    public CardStack(SwipeDeck deck) {
        this.deck = deck;
    }

    public int size() {
        return cards.size();
    }

    public CardContainer getTop() {
        return cards.getFirst();
    }

    /** Only the top card takes swipes. */
    public void update() {
        for (int i = 0; i < cards.size(); i++) cards.get(i).setSwipeEnabled(i == 0);
    }

    public void removeTop() {
        if (!cards.isEmpty()) remove(cards.getFirst());
    }

    /** Takes the card off the deck and lets the adapter's next card in. */
    public void remove(CardContainer card) {
        if (!cards.remove(card)) return;
        deck.removeView(card.view);
        deck.fill();
    }
}
