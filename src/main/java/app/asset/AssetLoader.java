/*
 * Reads a time-zone rules file from the app's assets, parses it into a TzdbZoneRulesProvider and
 * registers that provider with ThreeTenBP when the library calls initializeProviders through
 * ZoneRulesInitializer. The stream is closed in the finally block whether parsing succeeds or
 * fails.
 */
package app.asset;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Loads the named file from the app's assets and hands the result to ZoneRulesProvider.registerProvider().
 */
final class AssetLoader extends ZoneRulesInitializer {
    private final Context context;
    private final String filename;

    AssetLoader(Context context, String filename) {
        super();
        this.context = context;
        this.filename = filename;
    }

    @Override
    protected void initializeProviders() {
        // The reader is always assigned once control leaves the try, because the catch rethrows.
        TzdbZoneRulesProvider reader;
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
            reader = new TzdbZoneRulesProvider(is);
        } catch (IOException e) {
            // initializeProviders cannot declare checked exceptions, so a failed open is rethrown
            // unchecked with the file name attached.
            throw new IllegalStateException(filename + " missing from assets", e);
        } finally {
            if (is != null) {
                try {
                    // A failure to close is swallowed so that it cannot hide the result of the
                    // load.
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        // Registration happens only after the provider was built.
        ZoneRulesProvider.registerProvider(reader);
    }


}
