/*
 * Empty interface with no methods, used only as a type.
 */
package app.consent;

public interface StateTracker
{
}
