/*
 * Resolves a deeplink on the IO thread policy and hands a DeeplinkResult to the listener on the UI
 * handler. processDeeplink first completes with an empty deeplink when the SDK or the Smartlink
 * payload is disabled, then arms a clamped timeout job. An empty path is treated as a deferred
 * deeplink read from install attribution, pausing until onInstallAttribution resumes the job; a
 * non-empty path is sent to the Smartlink endpoint and may queue a click payload. complete()
 * shares the timeout handle and the timedOut flag with the timeout job, and drops any result that
 * arrives once the job is completed or timed out.
 */
package app.deeplink.job;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.attribution.InstallAttribution;
import app.attribution.InstallAttributionListener;
import app.attribution.state.InstallAttributionState;
import app.control.ProfileInstall;
import app.control.ProfileManager;
import app.controller.QueueApi;
import app.controller.SignalState;
import app.controller.TaskContext;
import app.deeplink.DeeplinkListener;
import app.deeplink.DeeplinkResult;
import app.http.PayloadResponse;
import app.install.InstallCoordinator;
import app.install.InstallData;
import app.install.InstallState;
import app.json.wrap.JsonObjectApi;
import app.json.wrap.JsonObjectWrapper;
import app.log.Logger;
import app.log.TaggedLogger;
import app.payload.EventPayload;
import app.payload.PayloadType;
import app.task.base.BaseTask;
import app.task.base.TaskConfig;
import app.task.cancel.WorkHolder;
import app.task.cancel.JobWork;
import app.task.dispatch.JobManager;
import app.task.dispatch.SafeRunnable;
import app.task.job.JobHandle;
import app.task.job.ThreadPolicy;
import app.tracker.log.LogFactory;
import app.util.text.StringHelper;
import app.util.time.TimeFormat;

import com.kochava.tracker.deeplinks.Deeplink;
import com.kochava.tracker.deeplinks.internal.InstantAppDeeplink;
import com.kochava.tracker.payload.internal.Payload;

import org.jetbrains.annotations.Contract;

/**
 * Defines the process deeplink job.
 */
public final class ProcessDeeplinkJob extends BaseTask implements InstallAttributionListener {
    @NonNull public static final Logger logger =
            new TaggedLogger(LogFactory.getWriter(), "Tracker", "JobProcessDeeplink");

    @NonNull public final ProfileManager state;
    @NonNull public final TaskContext params;
    @NonNull public final InstallState installState;
    @NonNull public final QueueApi taskQueue;
    @NonNull public final String path;
    /**
     * Requested timeout; processDeeplink raises it to the init minimum and caps it at the init
     * maximum before scheduling the timeout job.
     */
    public final long timeoutMillis;
    @NonNull public final DeeplinkListener listener;

    /**
     * Wall-clock time when this job object was built, separate from params.startTimeMillis; the
     * instant app deeplink stores it in whole seconds.
     */
    public final long startTimeMillis = System.currentTimeMillis();
    /**
     * Handle for the scheduled timeout job: null before processDeeplink schedules it and again
     * after complete() clears it.
     */
    @Nullable public JobHandle timeoutTask = null;
    /**
     * Set only by the timeout job's work. Once true, complete() and onInstallAttribution ignore
     * later results, and a late network response is discarded.
     */
    public transient boolean timedOut = false;

    /**
     * Constructor.
     *
     * @param taskConfig The task config.
     * @param state The state object.
     * @param params The common job parameters.
     * @param installState The install coordinator.
     * @param taskQueue The task queue.
     * @param path The deeplink path.
     * @param timeoutMillis The timeout to process this request.
     * @param listener The deeplink listener.
     */
    public ProcessDeeplinkJob(
            @NonNull final TaskConfig taskConfig,
            @NonNull final ProfileManager state,
            @NonNull final TaskContext params,
            @NonNull final InstallState installState,
            @NonNull final QueueApi taskQueue,
            @NonNull final String path,
            final long timeoutMillis,
            @NonNull final DeeplinkListener listener) {
        super("JobProcessDeeplink", params.jobRegistry, ThreadPolicy.IO, taskConfig);

        this.state = state;
        this.params = params;
        this.installState = installState;
        this.taskQueue = taskQueue;
        this.path = path;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    /**
     * Fills the placeholders, builds a Click payload stamped with the session id and current time,
     * and adds it to the profile's clicks queue. An empty URL is only logged and nothing is
     * queued. Uri.EMPTY is passed to parseUri as its fallback.
     */
    public void sendClickUrl(@NonNull final String clickUrl) {
        final TaggedLogger tagged = (TaggedLogger) logger;
        tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "Queuing the click url");

        if (clickUrl.isEmpty()) {
            tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "No click url, skipping");
            return;
        }

        // String.replace swaps every occurrence, so a template containing
        // "id={device_id}&t={type}" gets both markers replaced with the joined device id and type
        // and the fixed value; a template without markers is kept unchanged.
        final String url = clickUrl
                .replace("{device_id}", StringHelper.joinIds(state.getStateTracker().getDeviceId(),
                        state.getStateTracker().getDeviceIdType()))
                .replace("{type}", "kochava_device_id");

        final EventPayload click =
                Payload.build(PayloadType.Click, params.startTimeMillis, state.getStateTracker().getSessionId(),
                        System.currentTimeMillis(), StringHelper.parseUri(url, Uri.EMPTY));
        state.getClicksQueue().add(click);
    }

    @Override
    public void onInstallAttribution(@NonNull final InstallAttribution attribution) {
        final TaggedLogger tagged = (TaggedLogger) logger;
        // A late attribution must not resume a job that already delivered its result or was ended
        // by the timeout.
        if (isCompleted() || timedOut) {
            tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className,
                    "Already completed, ignoring install attribution response");
            return;
        }

        tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "Retrieved install attribution, resuming");
        resume();
    }

    @Override
    public void processDeeplink() {
        final TaggedLogger tagged = (TaggedLogger) logger;
        tagged.info("Started at " + TimeFormat.formatSeconds(params.startTimeMillis) + " seconds");

        // Both disabled checks deliver an empty deeplink that keeps the path, without scheduling a
        // timeout or touching the network.
        if (state.getInit().getInitResponse().getGeneral().isSdkDisabled()) {
            tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "SDK disabled, aborting");
            complete(new Deeplink(JsonObjectWrapper.create(), path));
            return;
        }

        if (!((InstallCoordinator) installState).isEnabled(PayloadType.Smartlink)) {
            tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "Payload disabled, aborting");
            complete(new Deeplink(JsonObjectWrapper.create(), path));
            return;
        }

        // The null check keeps a second timeout from being scheduled if this method runs again for
        // the same job.
        if (timeoutTask == null) {
            final long minTimeout = state.getInit().getInitResponse().getDeeplinks().getTimeoutMinMillis();
            // Clamps the larger of the two timeouts to the init cap. For example, timeoutMillis
            // 5000, minTimeout 10000 and cap 30000 give 10000, while timeoutMillis 60000
            // gives 30000.
            final long timeout = Math.min(
                    state.getInit().getInitResponse().getDeeplinks().getTimeoutMaxMillis(),
                    Math.max(minTimeout, timeoutMillis)
            );

            LogFactory.logDebug(
                    tagged,
                    "Processing a " + (path.isEmpty() ? "deferred" : "standard") + " deeplink with a timeout of " +
                            TimeFormat.formatSeconds(timeout) + " seconds"
            );

            // The timeout work calls complete() first and only then sets timedOut; setting the
            // flag first would make complete() return early, and the listener would get no result
            // from the timeout.
            timeoutTask = params.jobRegistry.createJob(ThreadPolicy.IO, new WorkHolder<>(new JobWork() {
                @Override
                public void doWork() {
                    tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "Deeplink process timed out, aborting");
                    complete(new Deeplink(JsonObjectWrapper.create(), path));
                    timedOut = true;
                }
            }));
            timeoutTask.schedule(timeout);
        }

        // An empty path means a deferred deeplink; every branch inside ends the method, so the
        // Smartlink request below runs only for a non-empty path.
        if (path.isEmpty()) {
            final boolean deferredAllowed = state.getInit().getInitResponse().getDeeplinks().isDeferredAllowed();
            // The deferred lookup requires both install tracking and init's deferred permission;
            // otherwise the job completes with Deeplink.none().
            if (state.getStateTracker().isInstallTrackingEnabled() && deferredAllowed) {
                final ProfileInstall install = state.getInstall();
                final InstallAttributionState requestStatus;
                // The attribution state is read under the profile install's lock.
                synchronized (install) {
                    requestStatus = install.installAttributionState;
                }
                // Three outcomes: attribution not yet requested pauses the job, available
                // attribution supplies its deferred_deeplink object with an empty path, and any
                // other state falls through to Deeplink.none().
                if (!requestStatus.isRequested()) {
                    tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className,
                            "First launch, requesting install attribution");

                    // Wait to receive install attribution
                    final JobManager jobManager = (JobManager) jobRegistry;
                    // The EnqueueTask puts this job on taskQueue from the callback handler;
                    // pause() stops this run, and the return keeps the code below from completing
                    // the job before attribution arrives.
                    jobManager.hub.callbackHandler.post(new SafeRunnable(jobManager, new EnqueueTask(this)));

                    pause();
                    return;
                } else if (requestStatus.isAvailable()) {
                    tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className,
                            "First launch, using install attribution");
                    final JsonObjectApi payload =
                            requestStatus.getAttribution().optObject("deferred_deeplink", true);

                    complete(new Deeplink(payload, ""));
                    return;
                } else {
                    tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className,
                            "First launch, reinstall, not using install attribution");
                }
            }

            // No more to do
            complete(Deeplink.none());
            return;
        }

        // For instant apps with the feature enabled, the deeplink is recorded before the network
        // call, so it is kept even if the request later fails.
        if (params.isInstantApp() && params.instantAppEnabled) {
            final String link = StringHelper.orDefault(StringHelper.joinIds(state.getStateTracker().getAppGuid(),
                    params.getIdentifier()), "");

            // Cache it for the instant app identifier
            final InstantAppDeeplink instantAppDeeplink =
                    new InstantAppDeeplink(link, path, startTimeMillis / 1000L);

            // The creation time is stored in seconds; for example, a startTimeMillis of 12345
            // becomes 12.
            final ProfileInstall install = state.getInstall();
            install.instantAppDeeplink = instantAppDeeplink;
            // Kept in three places: the profile install's field, its storage and the install data.
            install.storage.setJsonObject("install.instant_app_deeplink", instantAppDeeplink.toJson());

            final InstallData installData = (InstallData) ((InstallCoordinator) installState).getInstallData();
            synchronized (installData) {
                installData.instantAppDeeplink = instantAppDeeplink;
            }

            // Counting down the ready latch under its lock lets whatever waits on readySignal
            // proceed once the instant app deeplink is in place.
            final SignalState readySignal = (SignalState) params.readySignal;
            synchronized (readySignal) {
                readySignal.latch.countDown();
            }

            tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "Persisted instant app deeplink");
        }

        tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "Has path, querying deeplinks API");

        // The Smartlink request carries the path as a query parameter; the attempt count comes
        // from init networking and networkTimeout from the base task.
        final EventPayload deeplinkPayload =
                Payload.build(PayloadType.Smartlink, params.startTimeMillis, state.getStateTracker().getSessionId(),
                        System.currentTimeMillis(), PayloadType.Smartlink.getUri()
                                .buildUpon()
                                .appendQueryParameter("path", path)
                                .build());

        final PayloadResponse deeplinkResponse = deeplinkPayload.send(params.context, networkTimeout,
                state.getInit().getInitResponse().getNetworking().getAttempts());

        beginRequest();

        final Deeplink result;

        // A response that arrives after the timeout is dropped even when successful, since the
        // timeout already delivered an empty result.
        if (deeplinkResponse.success && !timedOut) {
            final JsonObjectApi responseData = deeplinkResponse.getData().asObject();

            final String instantAppClickUrl =
                    responseData.optObject("instant_app_app_link", true).optString("click_url", "");

            final String clickUrl = responseData.optObject("app_link", true).optString("click_url", "");

            // The instant app click URL wins only when instant app handling is on and that URL is
            // non-empty; otherwise the app_link URL is used, and sendClickUrl skips it when empty.
            if (params.isInstantApp() && params.instantAppEnabled &&
                    !StringHelper.isNullOrEmpty(instantAppClickUrl)) {
                sendClickUrl(instantAppClickUrl);
            } else {
                sendClickUrl(clickUrl);
            }

            // Missing keys yield an empty object from optObject, so the result is still a Deeplink
            // carrying the original path.
            final JsonObjectApi dataLinks = responseData.optObject("deeplink", true);
            result = new Deeplink(dataLinks, path);
        } else {
            tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className,
                    "Process deeplink network request failed or timed out, not retrying");
            result = new Deeplink(JsonObjectWrapper.create(), path);
        }

        complete(result);
    }

    /**
     * Under this object's lock it clears the timeout handle and rejects a result once the job is
     * completed or timed out, so the timeout job and the main path cannot both notify past that
     * check. The listener is called outside the lock, posted to the UI handler and wrapped in
     * SafeRunnable.
     */
    @WorkerThread
    public void complete(@NonNull final DeeplinkResult completion) {
        synchronized (this) {
            if (timeoutTask != null) {
                timeoutTask.complete();
                timeoutTask = null;
            }

            final TaggedLogger tagged = (TaggedLogger) logger;
            if (isCompleted() || timedOut) {
                tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "Already completed, aborting");
                return;
            }

            tagged.writer.log(Log.VERBOSE, tagged.sdkName, tagged.className, "Process deeplink completed, notifying listener");
            // Without notifyOnFinish this call leaves isCompleted() unchanged.
            if (notifyOnFinish) {
                setCompleted(true);
            }
        }

        final JobManager jobManager = (JobManager) params.jobRegistry;
        jobManager.hub.uiHandler.post(new SafeRunnable(jobManager, new Runnable() {
            @Override
            public void run() {
                listener.onResult(completion);
            }
        }));
    }

    /**
     * Always true for this job.
     */
    @Override
    @Contract(pure = true)
    public boolean isRequired() {
        return true;
    }

    /**
     * Always zero: no start delay is requested for this job.
     */
    @Override
    @Contract(pure = true)
    public long getDelayMillis() {
        return 0;
    }
}
