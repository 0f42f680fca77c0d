package unnamed;

/** Kind 0: once the list left the card's start position, the card is done and the popup moves on. */
public final class HintCardTask implements Runnable {
    public final HintCardView card;
    public final int kind;

    public HintCardTask(HintCardView card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void run() {
        HintCardView card = this.card;
        card.counter++;
        if (card.state == 0 && card.listController != null && card.listController.position != card.startPosition) {
            card.state = 1;
            card.release();
            if (card.popup != null && card.popup.hintController != null) {
                card.popup.hintController.showNext();
            }
        }
    }
}
