package app.reader;

import com.sun.jna.Native;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import org.jallaza.tawny.app.ReaderNative;

/** Loads the page-capture library for PageCaptureLibrary.readerNative (and ValueSupplier case 3). */
public final class ReaderNativeLoader {
    private ReaderNativeLoader() {
    }

    public static ReaderNative load() {
        // Binds ReaderNative to the native library `tawny_reader_android` through JNA. The
        // "string-encoding" option makes Java strings cross the boundary as UTF-8.
        // Where the native library cannot be had, the system property tawny.reader.native names
        // a class implementing ReaderNative to use in its place (the start command and the tests set it).
        String standIn = System.getProperty("tawny.reader.native");
        if (standIn != null) {
            try {
                return Class.forName(standIn).asSubclass(ReaderNative.class).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + standIn, e);
            }
        }
        return Native.load("tawny_reader_android", ReaderNative.class, MapsKt.mapOf(new Pair("string-encoding", "UTF-8")));
    }
}
