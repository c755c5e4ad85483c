/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves.
 * The "server" is a local settings file (Java properties): the file named by the system property
 * firebase.remoteconfig.file, else remote-config.properties in the working directory. A fetch reads it on a
 * background thread (no file: nothing fetched, which is a success) unless the last fetch is newer than the
 * minimum fetch interval; activate makes the fetched values the active ones. Keys absent from the active
 * values read as the static defaults: 0, "", false.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps fetched and active values apart: fetch, activate and settings changes run in order on one
 * daemon thread, while the getters read the active map under the instance lock.
 */
public class FirebaseRemoteConfig {

    public static final String SETTINGS_FILE_PROPERTY = "firebase.remoteconfig.file";
    public static final String DEFAULT_SETTINGS_FILE = "remote-config.properties";

    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-remote-config");
        t.setDaemon(true);
        return t;
    });

    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private long lastFetchMillis = -1;

    /**
     * Unlike the SDK, where getInstance needs an initialized default FirebaseApp, this builds the
     * instance on first call with no app setup.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            this.settings = settings;
            source.setResult(null);
        });
        return source.getTask();
    }

    public Task<Void> fetch() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                fetchNow();
                source.setResult(null);
            } catch (IOException e) {
                source.setException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage(), e));
            }
        });
        return source.getTask();
    }

    /** Completes with true when fetched values were newly made active. */
    public Task<Boolean> activate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        executor.execute(() -> source.setResult(activateNow()));
        return source.getTask();
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                fetchNow();
                source.setResult(activateNow());
            } catch (IOException e) {
                source.setException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage(), e));
            }
        });
        return source.getTask();
    }

    public synchronized long getLong(String key) {
        String value = active.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    public synchronized boolean getBoolean(String key) {
        String value = active.get(key);
        return value == null ? DEFAULT_VALUE_FOR_BOOLEAN : value.trim().equalsIgnoreCase("true");
    }

    private void fetchNow() throws IOException {
        long now = System.currentTimeMillis();
        synchronized (this) {
            long interval = settings.getMinimumFetchIntervalInSeconds() * 1000L;
            if (lastFetchMillis >= 0 && now - lastFetchMillis < interval) {
                return; // throttled: the values of the last fetch stand
            }
        }
        Map<String, String> values = new HashMap<>();
        File file = new File(System.getProperty(SETTINGS_FILE_PROPERTY, DEFAULT_SETTINGS_FILE));
        if (file.isFile()) {
            Properties properties = new Properties();
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
            for (String name : properties.stringPropertyNames()) {
                values.put(name, properties.getProperty(name));
            }
        }
        synchronized (this) {
            fetched = values;
            lastFetchMillis = now;
        }
    }

    /**
     * Gives true only when the fetched values differ from the active ones, whereas the SDK gives
     * true whenever it applies a fetch not yet activated, even one with unchanged values.
     */
    private synchronized boolean activateNow() {
        if (fetched == null) {
            return false;
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        fetched = null;
        return changed;
    }
}
