/*
 * Keeps app data in the app's private files, each file holding one serialized Java String written
 * and read through object streams, with slashes removed from the name and ".bin" appended. Config,
 * surveys and space registrations are stored as JSON built with Gson and parsed back into model
 * objects, while the campus map is read from a bundled asset. A single shared instance is used,
 * and setInstanceWithContext must run before getInstance returns anything but null. A failed read
 * yields an empty string, which the list parsers turn into an empty list and getConfig turns into
 * null.
 */
package com.velsazo.mijnstucommapp.models.storage;

import static com.velsazo.mijnstucommapp.util.CrashReportingKt.logError;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijntio.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FileLocalStorage {
    private final String tag = FileLocalStorage.class.getSimpleName();
    /**
     * Base name of the file that holds the space registration list as JSON.
     */
    private static final String CHECK_IN_NOTIFICATIONS = "check_in_notifications";
    private static final String EXTENSION = ".bin";
    /**
     * Set once by setInstanceWithContext and never replaced, so contexts passed in later calls are
     * ignored.
     */
    private static FileLocalStorage instance;
    private final Context context;
    private final Resources resources;

    private FileLocalStorage(final Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    private void deleteFileWithFileName(@NonNull final String filename) {
        // properFilename appends the extension, so callers pass the bare name; flush, for example,
        // deletes the surveys resource name plus ".bin".
        context.deleteFile(properFilename(filename));
    }

    public static FileLocalStorage getInstance() {
        // Returns null until setInstanceWithContext has been called.
        return instance;
    }

    private List<SpaceRegistration> getSpaceRegistrationFromJSON(@NonNull final String json) {
        Gson gson = new GsonBuilder().create();
        StringReader reader = new StringReader(json);
        Object object = null;

        try {
            if (StringUtils.isNotEmpty(json)) {
                // The JSON is tokenized only to find out whether its top level is an array or an
                // object; an empty string skips this and leaves object null.
                object = new JSONTokener(json).nextValue();
            }
        } catch (JSONException e) {
            logError(tag + "_getSpaceRegistrationFromJSON() - something went wrong : " + e.getMessage(), new Exception(e));
        }

        // An array is parsed as a list, while a single object is wrapped in a one-element list so
        // callers always get a list.
        if (object instanceof JSONArray) {
            Type type = new TypeToken<List<SpaceRegistration>>() {
            }.getType();
            try {
                return gson.fromJson(reader, type);
            } catch (JsonSyntaxException e) {
                logError(tag + "_getSpaceRegistrationFromJSON: Wrong call / different format \n" + json, new JsonSyntaxException(e));
            }
        } else if (object instanceof JSONObject) {
            try {
                List<SpaceRegistration> checkInRegistrations = new ArrayList<>();
                checkInRegistrations.add(gson.fromJson(reader, SpaceRegistration.class));
                return checkInRegistrations;
            } catch (JsonSyntaxException e) {
                logError(tag + "_getSpaceRegistrationFromJSON: Wrong call / different format \n" + json, new JsonSyntaxException(e));
            }
        }
        // Reached for empty input, invalid JSON, a top-level primitive, or a Gson parse failure.
        return new ArrayList<>();
    }

    private ArrayList<Survey> getSurveyFromJSON(@NonNull final String json) {
        Gson gson = new GsonBuilder().create();
        StringReader reader = new StringReader(json);
        // Unlike the registration parser, the shape is chosen by the first character alone, so
        // leading whitespace or an empty string falls through to the empty list.
        if (json.startsWith("[")) {
            Type survey = new TypeToken<List<Survey>>() {
            }.getType();
            try {
                return gson.fromJson(reader, survey);
            } catch (JsonSyntaxException e) {
                logError(tag + "_getSurveyFromJSON: Wrong call / different format \n" + json, new JsonSyntaxException(e));
            }
        } else if (json.startsWith("{")) {
            try {
                ArrayList<Survey> surveys = new ArrayList<>();
                surveys.add(gson.fromJson(reader, Survey.class));
                return surveys;
            } catch (JsonSyntaxException e) {
                logError(tag + "_getSurveyFromJSON: Wrong call / different format \n" + json, new JsonSyntaxException(e));
            }
        }
        return new ArrayList<>();
    }

    private String readObject(@NonNull final String filename) {
        // Slashes are removed because openFileInput accepts only a plain file name without path
        // separators.
        String strippedFilename = filename.replace("/", "");
        try (FileInputStream fis = context.openFileInput(strippedFilename);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // A file holding anything other than a serialized String fails this cast and takes the
            // empty-string path.
            return (String) ois.readObject();
        } catch (Exception e) {
            // A missing file just means nothing was stored yet, and on first run every failure
            // stays quiet; only other errors are logged, and all cases return "".
            if (!SharedPreferencesLocalStorage.getInstance().isFirstRun() && !(e instanceof FileNotFoundException)) {
                logError(tag + "_readObject: Could not read filename: " + strippedFilename + ", returning empty", new Throwable(e));
            }
            return "";
        }
    }

    public static FileLocalStorage setInstanceWithContext(final Context context) {
        if (instance == null) {
            instance = new FileLocalStorage(context);
        }
        return instance;
    }

    private void storeData(@NonNull final String data,
                           @NonNull  final String filename) {
        // The extension is added here, which matches getData adding it on read.
        writeObject(data, filename + EXTENSION);
    }

    private void writeObject(@NonNull final String data,
                             @NonNull  final String filename) {
        // Failures are logged and swallowed, so the caller is not told that the data was not
        // saved.
        String strippedFilename = filename.replace("/", "");
        try (FileOutputStream fos = context.openFileOutput(strippedFilename, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            // Written as a serialized Java String, not as plain text, so the file can only be read
            // back through readObject.
            oos.writeObject(data);
        } catch (Exception e) {
            logError(tag + "_writeObject: Could not write filename: " + strippedFilename, new Throwable(e));
        }
    }

    /**
     * Strips slashes from the name and appends the storage extension.
     */
    private static String properFilename(final String filename) {
        return filename.replace("/", "") + EXTENSION;
    }

    public void flush() {
        this.deleteFileWithFileName(resources.getString(R.string.terra_resource_surveys));
    }

    public String getCampusMapStringFromAssets() {
        String jsonString;
        try {
            AssetManager assetManager = this.context.getAssets();
            try (InputStream inputStream = assetManager.open(resources.getString(R.string.campus_map_asset_json_file_name))) {
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                jsonString = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException ex) {
            logError(tag + "_getCampusMapStringFromAssets() something went wrong", new Throwable(ex));
            // A read failure gives null here, not the empty string used by the file reads.
            return null;
        }
        return jsonString;
    }

    public Config getConfig() {
        Config config;
        String configString = getData(resources.getString(R.string.terra_resource_config));
        // getData returns "" when the file is missing or unreadable, so the empty check is what
        // maps "no stored config" to null.
        if (configString == null || configString.isEmpty()) {
            config = null;
        } else {
            // Unlike the list parsers, a malformed stored config is not caught here, so Gson's
            // exception reaches the caller.
            config = new Gson().fromJson(configString, Config.class);
        }
        return config;
    }

    /**
     * Reads the string stored under the given name.
     *
     * @param filename Name of the file which should be read, without extension.
     * @return The stored string, or an empty string if it could not be read.
     */
    public String getData(@NonNull final String filename) {
        return readObject(filename + EXTENSION);
    }

    public List<SpaceRegistration> getSpaceRegistrations() {
        return getSpaceRegistrationFromJSON(readObject(CHECK_IN_NOTIFICATIONS + EXTENSION));
    }

    public List<Survey> getSurveys() {
        return getSurveyFromJSON(readObject(resources.getString(R.string.terra_resource_surveys) + EXTENSION));
    }

    public void replaceSpaceRegistrationList(@NonNull final List<SpaceRegistration> spaceRegistrations) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Serialized as a JSON array, which getSpaceRegistrationFromJSON reads back through its
        // array branch.
        String json = gson.toJson(spaceRegistrations);
        writeObject(json, CHECK_IN_NOTIFICATIONS + EXTENSION);
    }

    public void replaceSurveys(@NonNull final List<Survey> surveys) {
        GsonBuilder builder = new GsonBuilder();
        // Dates are written in this pattern, while getSurveyFromJSON reads them with a Gson that
        // is not given any date format.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = builder.create();
        String json = gson.toJson(surveys);
        // The same name plus extension is read by getSurveys and deleted by flush.
        writeObject(json, resources.getString(R.string.terra_resource_surveys) + EXTENSION);
    }

    public void storeConfig(@NonNull final Config config) {
        Gson gson = new Gson();
        String configJsonString = gson.toJson(config);
        // storeData appends the extension, matching the getData call in getConfig.
        storeData(configJsonString, resources.getString(R.string.terra_resource_config));

    }
}
