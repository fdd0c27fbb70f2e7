/*
 * Holds the cards of one value, refusing others in addTile, and hands them out from the most
 * recently added end. The unused-aware methods skip cards whose used flag is set, while lastTiles
 * and getTiles ignore it; setAllUsed sets that flag on every held card.
 */
package app.tiles;

import java.util.ArrayList;
import java.util.List;

public class TileSet {

    private List tiles = new ArrayList();
    private int value;

    public TileSet(int value) {
        this.value = value;
    }

    public int size() {
        return tiles.size();
    }

    /**
     * Returns false and keeps nothing when the card's value differs.
     */
    public boolean addTile(Card tile) {
        if (tile.getValue() != value) {
            return false;
        }
        tiles.add(tile);
        return true;
    }

    /**
     * Scans from the end; null when every card is used or the set is empty.
     */
    public Card lastUnusedTile() {
        for (int i = tiles.size() - 1; i >= 0; i--) {
            Card tile = (Card) tiles.get(i);
            if (!tile.isUsed()) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Up to count cards from the end, used or not; fewer when the set is shorter.
     */
    @SuppressWarnings("unchecked")
    public List lastTiles(int count) {
        List tilesOut = new ArrayList();
        for (int i = tiles.size() - 1; i >= 0; i--) {
            tilesOut.add(tiles.get(i));
            if (tilesOut.size() == count) {
                return tilesOut;
            }
        }
        return tilesOut;
    }

    /**
     * The live list, not a copy.
     */
    public List getTiles() {
        return tiles;
    }

    public int countUnused() {
        int count = 0;
        for (Card tile : (List<Card>) (this.tiles)) {
            if (!tile.isUsed()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Up to count unused cards, newest first, never null; e.g. asking for 3 from a set with 2
     * unused returns those 2.
     */
    @SuppressWarnings("unchecked")
    public List lastUnusedTiles(int count) {
        List tilesOut = new ArrayList();
        for (int i = tiles.size() - 1; i >= 0; i--) {
            Card tile = (Card) tiles.get(i);
            if (!tile.isUsed()) {
                tilesOut.add(tile);
            }
            if (tilesOut.size() == count) {
                return tilesOut;
            }
        }
        return tilesOut;
    }

    public int getValue() {
        return value;
    }

    public void setAllUsed(boolean used) {
        for (Card card : (List<Card>) (this.tiles)) {
            card.setUsed(used);
        }
    }
}
