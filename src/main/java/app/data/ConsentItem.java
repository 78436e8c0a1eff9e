package app.data;

/**
 * One consent entry of a ConsentData.
 */
public interface ConsentItem {
}
