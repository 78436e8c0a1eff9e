/*
 * Builds a preferences-backed profile store, six persistent queues and six profile sections on a
 * background job, and hands them to other threads only after loading ends. Only the first
 * loadProfile call records its profile and schedules the job. When doWork runs, it calls
 * initialize under stateLock and then opens loadLatch. Every getter and applyEnabled first calls
 * awaitLoad with 5000 ms, then reads the fields under the instance monitor, which is the same lock
 * initialize uses to publish them. When the job finishes, onComplete calls update on the recorded
 * profile.
 */
package app.control;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Contract;

import app.data.PersistentQueue;
import core.profile.Profile;
import core.profile.ProfileException;
import core.storage.PreferencesProfileStore;
import core.storage.ProfileStore;
import app.task.cancel.WorkHolder;
import app.task.cancel.JobWork;
import app.task.job.CompletionListener;
import app.task.job.JobHandle;
import app.task.job.ThreadPolicy;
import core.task.manager.JobCreator;
import app.task.dispatch.JobRegistry;

/**
 * Holds the persisted profile sections and queues. loadProfile schedules one IO job with this
 * instance, and doWork builds everything before opening loadLatch, so the getters block until
 * then.
 */
final public class ProfileManager
        implements JobWork, CompletionListener
{
    /**
     * Used to create the load job, cast to JobCreator, and also passed to the store and to every
     * queue built in initialize.
     */
    public final JobRegistry taskScheduler;
    public final Context context;
    /**
     * Passed to ProfileLoader, AttributionTracker and ProfileStarter; it is separate from the
     * fixed 5000 ms wait that the getters use.
     */
    public final long initialTimeout;

    /**
     * stateLock serialises initialize calls made through doWork; profileLock guards loadStarted
     * and profile.
     */
    public final Object stateLock = new Object();
    public final Object profileLock = new Object();

    /**
     * Counted down once, in doWork; a count of zero means loading has finished.
     */
    public final CountDownLatch loadLatch = new CountDownLatch(1);
    public volatile boolean loadStarted = false;

    /**
     * Set only by the first loadProfile call; it stays null if loadProfile is never called or is
     * given null.
     */
    public volatile Profile profile = null;

    /**
     * These fields stay null until initialize assigns them under the instance monitor; the getters
     * reach them only after awaitLoad returns.
     */
    public ProfileStateTracker stateTracker;
    public ProfileInit init;
    public ProfileInstall install;
    public DeviceTracker deviceTracker;
    public ProfileConsentListener consentListener;
    public AttributionTracker attributionTracker;
    public ProfileStore profileStore;
    public PersistentQueue eventsQueue;
    public PersistentQueue updatesQueue;
    public PersistentQueue identityLinkQueue;
    public PersistentQueue tokenQueue;
    public PersistentQueue sessionQueue;
    public PersistentQueue clicksQueue;

    public ProfileManager(Context context, JobRegistry taskScheduler, long initialTimeout)
    {
        this.context = context;
        this.taskScheduler = taskScheduler;
        this.initialTimeout = initialTimeout;
    }

    public final Profile getProfile()
    {
        synchronized(profileLock) { return  profile; }
    }

    @Override
    public final void onComplete(boolean succeeded, JobHandle job)
    {
        Profile profile = getProfile();
        if(profile != null) { profile.update(); }
    }

    // Loads the persisted profile, then releases callers waiting in awaitLoad.
    @Override
    public final void doWork()
    {
        // If initialize throws, the count-down below is never reached, so callers of awaitLoad
        // fail with a timeout ProfileException instead of proceeding.
        synchronized(stateLock) { initialize(); }
        synchronized(profileLock) { loadLatch.countDown(); }
    }

    /**
     * Stays true once it becomes true, because the latch is counted down only once and never
     * resets.
     */
    public final boolean isLoaded()
    {
        synchronized(profileLock)
        {
            return loadLatch.getCount() == 0;
        }
    }

    /**
     * Only the first call has effect; later calls return early even with a different profile. The
     * IO job, with delay 0, wraps this instance in a WorkHolder so doWork runs, and reports back
     * to onComplete. loadStarted is set before scheduling so that awaitLoad no longer treats
     * access as too early.
     */
    public final void loadProfile(Profile profile)
    {
        synchronized(profileLock)
        {
            if(loadStarted) { return; }
            else{ loadStarted = true; }

            this.profile = profile;
        }

        ((JobCreator) taskScheduler).createJobWithListener(ThreadPolicy.IO, new WorkHolder<>(this), this)
                .schedule(0);
    }

    /**
     * All objects are built as locals first and then assigned and refreshed inside
     * synchronized(this). A reader holding that monitor therefore sees either the earlier field
     * values or the full new set, never a mix.
     */
    public final void initialize()
    {
        // One private preferences store, shared by all six sections below.
        PreferencesProfileStore profileStore = new PreferencesProfileStore(context.getSharedPreferences("com.kochava.tracker.tracker.profile", Context.MODE_PRIVATE), taskScheduler);

        // Each queue gets its own preferences name, and all six are given the same value, 100.
        PersistentQueue eventsQueue = new PersistentQueue(context, taskScheduler, "com.kochava.tracker.tracker.profile.events_queue", 100);
        PersistentQueue updatesQueue = new PersistentQueue(context, taskScheduler, "com.kochava.tracker.tracker.profile.updates_queue", 100);
        PersistentQueue identityLinkQueue = new PersistentQueue(context, taskScheduler, "com.kochava.tracker.tracker.profile.identitylink_queue", 100);
        PersistentQueue tokenQueue = new PersistentQueue(context, taskScheduler, "com.kochava.tracker.tracker.profile.token_queue", 100);
        PersistentQueue sessionQueue = new PersistentQueue(context, taskScheduler, "com.kochava.tracker.tracker.profile.session_queue", 100);
        PersistentQueue clicksQueue = new PersistentQueue(context, taskScheduler, "com.kochava.tracker.tracker.profile.clicks_queue", 100);

        // The casts to ProfileSection and ProfileLoader further down rely on stateTracker being
        // created as this ProfileLoader.
        ProfileStateTracker stateTracker = new ProfileLoader(profileStore, initialTimeout);
        ProfileInit init = new ProfileInit(profileStore);
        ProfileInstall install = new ProfileInstall(profileStore);
        DeviceTracker deviceTracker = new DeviceTracker(profileStore);
        ProfileConsentListener consentListener = new ProfileConsentListener(profileStore);
        AttributionTracker attributionTracker = new AttributionTracker(profileStore, initialTimeout);

        synchronized(this)
        {
            this.profileStore = profileStore;
            this.eventsQueue = eventsQueue;
            this.updatesQueue = updatesQueue;
            this.identityLinkQueue = identityLinkQueue;
            this.tokenQueue = tokenQueue;
            this.sessionQueue = sessionQueue;
            this.clicksQueue = clicksQueue;

            this.stateTracker = stateTracker;
            this.init = init;
            this.install = install;
            this.deviceTracker = deviceTracker;
            this.consentListener = consentListener;
            this.attributionTracker = attributionTracker;

            ((ProfileSection) this.stateTracker).refresh();
            // The sections refresh from the shared store only after every field is assigned, with
            // stateTracker refreshed just before this.
            this.init.refresh();
            this.install.refresh();
            this.deviceTracker.refresh();
            this.consentListener.refresh();
            this.attributionTracker.refresh();

            // ProfileStarter.start runs only when the loader reports loaded after its refresh;
            // otherwise nothing is started during this load.
            if(((ProfileLoader) this.stateTracker).isLoaded())
            {
                ProfileStarter.start(context, initialTimeout, this.stateTracker, this.install, this.consentListener);
            }
        }
    }

    /**
     * Throws ProfileException if loadProfile was never called or loading takes longer than 5000
     * ms. It then sets the flag on the six sections, the store and the six queues in one block
     * held on the instance monitor.
     */
    public final void applyEnabled(boolean enabled)
    {
        awaitLoad(5000L);

        synchronized(this)
        {
            // These first three sections are also locked on their own monitors, so the change is
            // serialised with any other code that synchronizes on those objects.
            synchronized(stateTracker) { ((ProfileSection) stateTracker).applyState(enabled); }
            synchronized(init) { init.applyState(enabled); }
            synchronized(install) { install.applyState(enabled); }
            deviceTracker.applyState(enabled);
            consentListener.applyState(enabled);
            attributionTracker.applyState(enabled);

            ((PreferencesProfileStore) profileStore).setEnabled(enabled);
            // The queues are switched after the store, all inside the same monitor block.
            eventsQueue.setEnabled(enabled);
            updatesQueue.setEnabled(enabled);
            identityLinkQueue.setEnabled(enabled);
            tokenQueue.setEnabled(enabled);
            sessionQueue.setEnabled(enabled);
            clicksQueue.setEnabled(enabled);
        }
    }

    // Blocks until the profile is loaded; a timeout of zero or less waits without limit.
    public final void awaitLoad(long timeout)
    {
        // Once loaded, this returns at once, without taking profileLock or waiting on the latch.
        if(!isLoaded())
        {
            // Without a prior loadProfile no job exists to open the latch, so the call fails at
            // once instead of waiting out the timeout.
            synchronized(profileLock) { if(!loadStarted) { throw new ProfileException("Failed to load persisted profile. attempted access before loading."); } }

            try
            {
                // With the 5000 passed by the getters, await returns false after about five
                // seconds if doWork has not counted down, and that becomes a ProfileException.
                if(timeout > 0)
                {
                    if(!loadLatch.await(timeout, TimeUnit.MILLISECONDS)) { throw new ProfileException("Failed to load persisted profile, timed out."); }
                }
                else { loadLatch.await(); }
            }
            catch(InterruptedException e)
            {
                // An interrupt while waiting is rethrown as a ProfileException wrapping the
                // InterruptedException.
                throw new ProfileException(e);
            }
        }
    }

    @Contract(pure = true)
    public final PersistentQueue getClicksQueue() {
        awaitLoad(5000L);
        synchronized(this) {
            return clicksQueue;
        }
    }

    @Contract(pure = true)
    public final ProfileConsentListener getConsentListener() {
        awaitLoad(5000L);
        synchronized(this) {
            return consentListener;
        }
    }

    @Contract(pure = true)
    public final PersistentQueue getEventsQueue() {
        awaitLoad(5000L);
        synchronized(this) {
            return eventsQueue;
        }
    }

    @Contract(pure = true)
    public final PersistentQueue getIdentityLinkQueue() {
        awaitLoad(5000L);
        synchronized(this) {
            return identityLinkQueue;
        }
    }

    @Contract(pure = true)
    public final ProfileInit getInit() {
        awaitLoad(5000L);
        synchronized(this) {
            return init;
        }
    }

    @Contract(pure = true)
    public final ProfileInstall getInstall() {
        awaitLoad(5000L);
        synchronized(this) {
            return install;
        }
    }

    @Contract(pure = true)
    public final ProfileStateTracker getStateTracker() {
        awaitLoad(5000L);
        synchronized(this) {
            return stateTracker;
        }
    }

    @Contract(pure = true)
    public final AttributionTracker getAttributionTracker() {
        awaitLoad(5000L);
        synchronized(this) {
            return attributionTracker;
        }
    }

    @Contract(pure = true)
    public final DeviceTracker getDeviceTracker() {
        awaitLoad(5000L);
        synchronized(this) {
            return deviceTracker;
        }
    }

    @Contract(pure = true)
    public final PersistentQueue getSessionQueue() {
        awaitLoad(5000L);
        synchronized(this) {
            return sessionQueue;
        }
    }

    @Contract(pure = true)
    public final PersistentQueue getTokenQueue() {
        awaitLoad(5000L);
        synchronized(this) {
            return tokenQueue;
        }
    }

    @Contract(pure = true)
    public final PersistentQueue getUpdatesQueue() {
        awaitLoad(5000L);
        synchronized(this) {
            return updatesQueue;
        }
    }
}
