package app.reader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import org.jallaza.tawny.app.ReaderNative;

import com.jallaza.colophon.ValueSupplier;

public abstract class PairingModule {

    /**
     * Static field, built from ValueSupplier(3) when the class loads and shared by all users.
     */
    public static final Lazy<ReaderNative> pairingModule = LazyKt.lazy((Function0) new ValueSupplier(3));
}
