/*
 * Bundles TileSets under one value and pattern code and pulls out the cards that would form that
 * pattern. findTiles takes only cards not marked used, in TileSet's last-first order, and returns
 * a new empty list whenever the pattern cannot be built. findTileObjects builds the same shapes
 * from all held cards regardless of the used flag. Both read the sets added through addSet, so
 * codes 1, 2 and 3 need at least one set before either is called.
 */
package app.tiles;

import java.util.ArrayList;
import java.util.List;

public class HandGroup {

    /**
     * Sets in the order added; the run codes draw from every set in this order.
     */
    private List sets = new ArrayList();
    private int value;
    /**
     * Pattern code switched on by both finders; codes they do not list yield an empty list.
     */
    int type;

    public HandGroup(int value, int type) {
        this.value = value;
        this.type = type;
    }

    public void addSet(TileSet set) {
        this.sets.add(set);
    }

    public int getValue() {
        return value;
    }

    /**
     * Every failure path returns a fresh empty list, never null.
     */
    @SuppressWarnings("unchecked")
    public List findTiles() {
        List tiles = new ArrayList();
        switch (this.type) {
            case 1: {
                // Singles, pairs and triples read only the first set and need that many unused
                // cards; e.g. a pair code with one unused card returns empty.
                if (((TileSet) sets.get(0)).countUnused() < 1) {
                    return new ArrayList();
                }
                return ((TileSet) sets.get(0)).lastUnusedTiles(1);
            }
            case 2: {
                if (((TileSet) sets.get(0)).countUnused() < 2) {
                    return new ArrayList();
                }
                return ((TileSet) sets.get(0)).lastUnusedTiles(2);
            }
            case 3: {
                if (((TileSet) sets.get(0)).countUnused() < 3) {
                    return new ArrayList();
                }
                return ((TileSet) sets.get(0)).lastUnusedTiles(3);
            }
            case 6: {
                // Either one set of four, or two sets holding one card each.
                if (this.sets.size() == 1 && ((TileSet) sets.get(0)).countUnused() == 4) {
                    return ((TileSet) sets.get(0)).lastUnusedTiles(4);
                } else if (this.sets.size() == 2 && ((TileSet) sets.get(0)).countUnused() == 1 && ((TileSet) sets.get(1)).countUnused() == 1) {
                    tiles.add(((TileSet) sets.get(0)).lastUnusedTile());
                    tiles.add(((TileSet) sets.get(1)).lastUnusedTile());
                    return tiles;
                } else {
                    return new ArrayList();
                }
            }
            case 9: {
                // One card from every set.
                for (TileSet set : (List<TileSet>) (this.sets)) {
                    // A set with no unused card empties the whole result.
                    Card tile = set.lastUnusedTile();
                    if (tile == null) {
                        return new ArrayList();
                    }
                    tiles.add(tile);
                }
                return tiles;
            }
            case 10: {
                for (TileSet set : (List<TileSet>) (this.sets)) {
                    // Takes up to three unused cards from each set, last first; lastUnusedTiles
                    // returns a list, so a set with fewer unused cards adds fewer.
                    List fromSet = set.lastUnusedTiles(3);
                    if (fromSet == null) {
                        return new ArrayList();
                    }
                    tiles.addAll(fromSet);
                }
                return tiles;
            }
            case 14: {
                for (TileSet set : (List<TileSet>) (this.sets)) {
                    // Pair sequences take up to two unused cards per set in the same way.
                    List fromSet = set.lastUnusedTiles(2);
                    if (fromSet == null) {
                        return new ArrayList();
                    }
                    tiles.addAll(fromSet);
                }
                return tiles;
            }
            case 15: {
                // Needs exactly one set with exactly four unused cards; any used card in it gives
                // empty.
                if (this.sets.size() == 1 && ((TileSet) sets.get(0)).countUnused() == 4) {
                    return ((TileSet) sets.get(0)).lastUnusedTiles(4);
                }
                return new ArrayList();
            }
        }

        return new ArrayList();
    }

    /**
     * Same shapes as findTiles, but checked with TileSet.size and taken with lastTiles, so cards
     * already marked used are included.
     */
    @SuppressWarnings("unchecked")
    public List findTileObjects() {
        List tiles = new ArrayList();
        switch (this.type) {
            case 1: {
                if (((TileSet) sets.get(0)).size() < 1) {
                    return new ArrayList();
                }
                return ((TileSet) sets.get(0)).lastTiles(1);
            }
            case 2: {
                if (((TileSet) sets.get(0)).size() < 2) {
                    return new ArrayList();
                }
                return ((TileSet) sets.get(0)).lastTiles(2);
            }
            case 3: {
                if (((TileSet) sets.get(0)).size() < 3) {
                    return new ArrayList();
                }
                return ((TileSet) sets.get(0)).lastTiles(3);
            }
            case 6: {
                if (this.sets.size() == 1 && ((TileSet) sets.get(0)).size() == 4) {
                    return ((TileSet) sets.get(0)).lastTiles(4);
                } else if (this.sets.size() == 2 && ((TileSet) sets.get(0)).size() == 1 && ((TileSet) sets.get(1)).size() == 1) {
                    // This two-set branch takes each set's first card, while every other branch
                    // takes from the end.
                    tiles.add(((TileSet) sets.get(0)).getTiles().get(0));
                    tiles.add(((TileSet) sets.get(1)).getTiles().get(0));
                    return tiles;
                } else {
                    return new ArrayList();
                }
            }
            case 9: {
                for (TileSet set : (List<TileSet>) (this.sets)) {
                    // Runs take one, two or three cards per set from the end, used or not, and
                    // fewer when a set is shorter.
                    List fromSet = set.lastTiles(1);
                    if (fromSet == null) {
                        return new ArrayList();
                    }
                    tiles.addAll(fromSet);
                }
                return tiles;
            }
            case 14: {
                for (TileSet set : (List<TileSet>) (this.sets)) {
                    List fromSet = set.lastTiles(2);
                    if (fromSet == null) {
                        return new ArrayList();
                    }
                    tiles.addAll(fromSet);
                }
                return tiles;
            }
            case 10: {
                for (TileSet set : (List<TileSet>) (this.sets)) {
                    List fromSet = set.lastTiles(3);
                    if (fromSet == null) {
                        return new ArrayList();
                    }
                    tiles.addAll(fromSet);
                }
                return tiles;
            }
            case 15: {
                if (this.sets.size() == 1 && ((TileSet) sets.get(0)).size() == 4) {
                    return ((TileSet) sets.get(0)).lastTiles(4);
                }
                return new ArrayList();
            }
        }

        return new ArrayList();
    }

    /**
     * The live list, so a caller's changes alter this group.
     */
    public List getSets() {
        return sets;
    }
}
