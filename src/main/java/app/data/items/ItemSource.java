/*
 * Supplies an Item for a requested size given as an int.
 */
package app.data.items;

public interface ItemSource {
    Item fetchItem(int itemSize);
}
