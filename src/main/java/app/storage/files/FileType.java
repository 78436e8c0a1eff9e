/*
 * Location kinds; FileRef and AssetFile choose their root directory by this.
 */
package app.storage.files;

public enum FileType {
    Classpath, Internal, External, Absolute, Local;
}
