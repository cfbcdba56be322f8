package app.reader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import org.jallaza.tawny.app.ReaderNative;


public abstract class PageCaptureLibrary {

    /**
     * Static field, built by ReaderNativeLoader.load when the class loads and shared by all users.
     */
    public static final Lazy<ReaderNative> readerNative = LazyKt.lazy((Function0<ReaderNative>) ReaderNativeLoader::load);
}
