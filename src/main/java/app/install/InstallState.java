package app.install;

/**
 * Provides the interface for the install coordinator.
 */
public interface InstallState {}
