/*
 * Finds the app's internal files directory and, when asked, its external one, each ending in a
 * slash, and hands out Internal-typed AssetFile references. FileRef and AssetFile read their roots
 * from the static instance, so it must be assigned before they resolve paths.
 */
package app.storage.files;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;

public class FileResolver {
    public static FileResolver instance;

    public final String externalRoot;
    public final String internalRoot;
    public final AssetManager assets;

    public FileResolver(AssetManager assets, ContextWrapper cw, boolean hasExternalStorage) {
        this.assets = assets;
        String iroot = cw.getFilesDir().getAbsolutePath();
        if (!iroot.endsWith("/")) {
            iroot += "/";
        }
        this.internalRoot = iroot;
        // Stays null when external storage is not requested or getExternalFilesDir returns null.
        String eroot = null;
        if (hasExternalStorage) {
            File externalDir = cw.getExternalFilesDir(null);
            if (externalDir != null) {
                eroot = externalDir.getAbsolutePath();
                if (!eroot.endsWith("/")) {
                    eroot += "/";
                }
            }
        }
        this.externalRoot = eroot;
    }

    public FileRef resolveInternal(String path) {
        return new AssetFile(this.assets, path, FileType.Internal);
    }
}
