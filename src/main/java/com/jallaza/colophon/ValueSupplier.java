/*
 * Produces one fixed value per kind when invoked: the results of two loaders, theme and
 * accessibility defaults, and icon vectors. Nothing is stored between calls, so each invoke runs
 * its case again. Most icon kinds ask Icons.icon for a named icon, passing a flag and a path
 * drawer or dispatch function; kinds 21 and 22 draw their paths inline with a PathBuilder and
 * Vectors.
 */
package com.jallaza.colophon;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.graphics.Vectors;

import app.ui.icons.DispatchFunction;

import com.sun.jna.Native;



import org.jallaza.colophon.AtomicFile;
import org.jallaza.tawny.app.ReaderNative;
import app.reader.ReaderNativeLoader;

import kotlin.Lazy;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import app.theme.AccessibilityPolicy;
import app.theme.ColorResolver;
import app.theme.ContentPalette;
import app.theme.Elevations;
import app.theme.IconPathDrawer;
import app.theme.Icons;
import app.theme.InkDefaults;
import app.theme.ThemeDefaults;
import app.theme.Theme;

public final class ValueSupplier implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Chosen once in the constructor; it alone selects the branch, so an instance always yields
     * the same kind of value.
     */
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
        // Kinds 0 and 2 built objects (CreatedPasskeys, an AtomicFile factory) that are not in the
        // app; nothing asks for either kind.
        case 0:
            throw new UnsupportedOperationException("ValueSupplier(0)");
        // Kinds 1 and 3 return whatever UniffiLib.create and ReaderNativeLoader.load produce, and
        // they call them again on every invoke.
        case 1:
            return UniffiLib.create();
        case 2:
            throw new UnsupportedOperationException("ValueSupplier(2)");
        case 3:
            return ReaderNativeLoader.load();
        case 4:
            return true;
        case 5:
            {
        	int marker = ContentPalette.zero;
        	// Concatenation with a double gives the string "0.62", so this kind returns text, not
        	// a number.
        	return "" + 0.62;
            }
        case 6:
            {
        	// Reading this static field makes the JVM initialize Elevations first if it has not
        	// been already; kinds 7 and 12 do the same for ColorResolver and InkDefaults.
        	StaticProvidableCompositionLocal marker = Elevations.elevation;
        	return true;
            }
        case 7:
            {
        	androidx.compose.runtime.ProvidableCompositionLocal<Object> marker = ColorResolver.LocalGlassOverride;
        	return null;
            }
        case 8:
            // Kinds 8 and 10 build a new object on every call, so callers comparing by identity
            // will see different instances.
            return new Theme(15, 0L);
        case 9:
            // Kind 9 passes the same policy values that kind 10 returns (63 and five false flags)
            // to Palettes.resolve, along with false.
            return palette.Palettes.resolve(false, new AccessibilityPolicy(63, false, false, false, false, false));
        case 10:
            return new AccessibilityPolicy(63, false, false, false, false, false);
        case 11:
            return ThemeDefaults.defaultSpec;
        case 12:
            {
        	StaticProvidableCompositionLocal marker = InkDefaults.themeLocal;
        	return false;
            }
        case 13:
            {
        	Lazy sentinel = Icons.emptyIcon;
        	return Icons.icon("chevronForward", true, new IconPathDrawer(13));
            }
        case 14:
            return Icons.icon("close", false, new IconPathDrawer(7));
        case 15:
            return Icons.icon("books", false, new DispatchFunction(27));
        case 16:
            return Icons.icon("copy", false, new IconPathDrawer(11));
        case 17:
            return Icons.icon("share", false, new IconPathDrawer(14));
        case 18:
            {
        	Lazy sentinel = Icons.emptyIcon;
        	return Icons.icon("openExternal", true, new IconPathDrawer(6));
            }
        case 19:
            return Icons.icon("plus", false, new DispatchFunction(21));
        case 20:
            return Icons.icon("chevronDown", false, new DispatchFunction(28));
        case 21:
            {
        	ImageVector.Builder builder = Vectors.builder("removeCircle", false);
        	Brush brush = Vectors.black();
        	int vectorDefault = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
        	PathBuilder pathBuilder = new PathBuilder();
        	Lazy sentinel = Icons.emptyIcon;
        	// A circle of radius 9.5 centred at (12, 12); the twelve points below trace an X of
        	// two diagonal bars about 2 units thick (from (8.5, 9.9) to (9.9, 8.5) is 1.4√2 ≈
        	// 1.98) crossing at the centre.
        	Icons.addCircle(pathBuilder, 12.0f, 12.0f, 9.5f);
        	pathBuilder.moveTo(8.5f, 9.9f);
        	pathBuilder.lineTo(9.9f, 8.5f);
        	pathBuilder.lineTo(12.0f, 10.6f);
        	pathBuilder.lineTo(14.1f, 8.5f);
        	pathBuilder.lineTo(15.5f, 9.9f);
        	pathBuilder.lineTo(13.4f, 12.0f);
        	pathBuilder.lineTo(15.5f, 14.1f);
        	pathBuilder.lineTo(14.1f, 15.5f);
        	pathBuilder.lineTo(12.0f, 13.4f);
        	pathBuilder.lineTo(9.9f, 15.5f);
        	pathBuilder.lineTo(8.5f, 14.1f);
        	pathBuilder.lineTo(10.6f, 12.0f);
        	pathBuilder.close();
        	Vectors.addPath(builder, pathBuilder.getNodes(), 1, brush, null, 0.0f, 0, 0);
        	return builder.build();
            }
        case 22:
            {
        	ImageVector.Builder builder = Vectors.builder("playCircle", false);
        	Brush brush = Vectors.black();
        	int vectorDefault = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
        	PathBuilder pathBuilder = new PathBuilder();
        	Lazy sentinel = Icons.emptyIcon;
        	Icons.addCircle(pathBuilder, 12.0f, 12.0f, 9.5f);
        	// A closed triangle at (10, 8), (16, 12) and (10, 16), pointing right inside the same
        	// circle as kind 21.
        	pathBuilder.moveTo(10.0f, 8.0f);
        	pathBuilder.lineTo(16.0f, 12.0f);
        	pathBuilder.lineTo(10.0f, 16.0f);
        	pathBuilder.close();
        	Vectors.addPath(builder, pathBuilder.getNodes(), 1, brush, null, 0.0f, 0, 0);
        	return builder.build();
            }
        case 23:
            return Icons.icon("note", false, new DispatchFunction(26));
        case 24:
            {
        	Lazy sentinel = Icons.emptyIcon;
        	return Icons.icon("chevronBack", true, new IconPathDrawer(22));
            }
        case 25:
            return Icons.icon("list", false, new IconPathDrawer(21));
        case 26:
            return Icons.icon("shield", false, new IconPathDrawer(0));
        case 27:
            return Icons.icon("bookmark", false, new IconPathDrawer(15));
        case 28:
            return Icons.icon("check", false, new DispatchFunction(19));
        // Every kind outside 0 to 28, negatives included, yields the download icon.
        default:
            return Icons.icon("download", false, new IconPathDrawer(16));
        }
    }
}
