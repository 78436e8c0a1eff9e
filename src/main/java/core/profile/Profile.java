package core.profile;

/**
 * The profile that a ProfileManager loads; told when each of its jobs completes.
 */
public interface Profile {
    void update();
}
