/*
 * Marker interface with no members; ItemSource returns values of this type.
 */
package app.data.items;

public interface Item {
}
