// Stand-in for PDFView (com.github.barteksc:android-pdf-viewer, not served here): only the members the app calls
// (fromAsset(..).nightMode(b).load(), recycle(), setMaxZoom(f)). It shows the first page of the PDF asset, rendered
// with the platform's PdfRenderer (colours inverted in night mode); where the platform cannot render it, the file name.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds one child at a time: load() drops the old child and bitmap, then adds the first page
 * rendered at twice its size on white, or a centred label with the asset name if anything fails.
 */
public class PDFView extends RelativeLayout {

    private float maxZoom = 3f;
    private Bitmap page;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is stored but nothing in this stub reads it, whereas the library's view limits
     * zooming to it.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Drops the shown page. */
    public void recycle() {
        removeAllViews();
        if (page != null) {
            page.recycle();
            page = null;
        }
    }

    private void show(String assetName, boolean nightMode) {
        recycle();
        try {
            page = renderFirstPage(assetName);
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(page);
            if (nightMode) {
                image.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                        -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})));
            }
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } catch (Exception | LinkageError e) {
            TextView name = new TextView(getContext());
            name.setText(assetName);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
            addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private Bitmap renderFirstPage(String assetName) throws IOException {
        // PdfRenderer reads a seekable file, so the asset is copied to the cache first.
        File file = new File(getContext().getCacheDir(), "pdfview-" + assetName.replace('/', '_'));
        try (InputStream in = getContext().getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor);
             PdfRenderer.Page first = renderer.openPage(0)) {
            Bitmap bitmap = Bitmap.createBitmap(first.getWidth() * 2, first.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            first.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    public class Configurator {
        private final String assetName;
        private boolean nightMode;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public void load() {
            show(assetName, nightMode);
        }
    }
}
