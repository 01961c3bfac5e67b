package app.asset;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import n.c.a.y.c;
import n.c.a.y.h_2;
import n.c.a.y.i_2;

/**
 * Loads the named file from the app's assets and hands the result to i_2.e().
 */
final class AssetLoader extends h_2 {
    private final Context context;
    private final String filename;

    AssetLoader(Context context, String filename) {
        super();
        this.context = context;
        this.filename = filename;
    }

    @Override
    protected void b() {
        c reader;
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
            reader = new c(is);
        } catch (IOException e) {
            // A missing or unreadable asset is a hard failure, rethrown unchecked with the
            // filename.
            throw new IllegalStateException(filename + " missing from assets", e);
        } finally {
            // is stays null when open() threw; a failure to close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        i_2.e(reader);
    }


}
