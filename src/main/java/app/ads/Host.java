package app.ads;

/**
 * Has no members; AdManager implements it.
 */
public interface Host {
}
