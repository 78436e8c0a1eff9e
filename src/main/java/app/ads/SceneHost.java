/*
 * Declares an empty type that SceneManager implements.
 */
package app.ads;

public interface SceneHost {
}
