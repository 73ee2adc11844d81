package lanrorex.nasheed.nashydlagu.utility;

/**
 * Gives the letter a fast scroller shows in its bubble for a list position.
 */
public interface BubbleTextGetter {
    /**
     * pos may lie past the list; the list's adapter answers "-" there.
     */
    String getTextToShowInBubble(int pos);
}
