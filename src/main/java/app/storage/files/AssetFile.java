/*
 * FileRef that keeps an AssetManager and turns backslashes into slashes in its path. Local files
 * resolve under FileResolver.instance's internal root, which must be set first.
 */
package app.storage.files;

import android.content.res.AssetManager;

import java.io.File;

public class AssetFile extends FileRef {
    public final AssetManager assets;

    public AssetFile(AssetManager assets, String name, FileType type) {
        super(name.replace('\\', '/'), type);
        this.assets = assets;
    }

    @Override
    public File getFile() {
        if (type == FileType.Local) {
            return new File(FileResolver.instance.internalRoot, file.getPath());
        }
        return super.getFile();
    }
}
