package android.app.wallpaper;

// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which android-all 35 lacks; this empty
// stand-in lets the JVM resolve that shadow's methods, so WallpaperManager works under sdk=35.
public final class WallpaperDescription {
}
