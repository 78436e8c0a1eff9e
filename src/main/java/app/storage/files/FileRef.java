/*
 * Typed path whose equality and hash use the type plus the slash-normalised path, so "a\b" and
 * "a/b" of the same type are equal and hash alike.
 */
package app.storage.files;

import java.io.File;

public class FileRef {
    public File file;
    public FileType type;

    public FileRef(String path, FileType type) {
        this.type = type;
        this.file = new File(path);
    }

    public String getNormalizedPath() {
        return file.getPath().replace('\\', '/');
    }

    public File getFile() {
        if (type == FileType.External) {
            // When externalRoot is null, File's two-argument constructor treats the path as if it
            // were given alone.
            return new File(FileResolver.instance.externalRoot, file.getPath());
        } else {
            return file;
        }
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof FileRef) && (type == ((FileRef) o).type)
                && (getNormalizedPath().equals(((FileRef) o).getNormalizedPath()));
    }

    @Override
    public int hashCode() {
        return 67 * (type.hashCode() + 37) + getNormalizedPath().hashCode();
    }

    @Override
    public String toString() {
        return file.getPath().replace('\\', '/');
    }
}
