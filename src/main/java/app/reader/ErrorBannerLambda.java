/*
 * Emits a text button for a pending operation on the pending state. Kind 0 uses the primary
 * content and a FlagSetterAction of kind 6, and other kinds use the secondary content and kind 5.
 * The button is disabled while inFlight is true. Its click action is created once and remembered
 * across recompositions.
 */
package app.reader;

import androidx.compose.material3.ButtonKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ErrorBannerLambda implements Function2 {
  public final int kind;
  /**
   * Passed negated as the button's enabled argument.
   */
  public final boolean inFlight;
  public final MutableState pending;

  public ErrorBannerLambda(boolean inFlight, MutableState mutableState, int kind) {
    this.kind = kind;
    this.inFlight = inFlight;
    this.pending = mutableState;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) composerArg;
        // When the low two bits of changedArg equal 2 and composer.getSkipping() is true, the body is
        // skipped through skipToGroupEnd. Otherwise the button is emitted.
        if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
          // Reuses the remembered click action, creating it on first composition.
          Object remembered = composer.rememberedValue();
          // getEmpty marks a slot with nothing remembered yet. Only then is the action built and
          // stored, so later recompositions reuse the same object.
          if (remembered == Composer.Companion.getEmpty()) {
            remembered = new FlagSetterAction(this.pending, 6);
            composer.updateRememberedValue(remembered);
          }
          ButtonKt.TextButton(
              (Function0) remembered,
              null,
              !this.inFlight,
              null,
              null,
              null,
              null,
              null,
              null,
              ReaderScreensKt.pendingPrimaryButtonContent,
              composer,
              805306374,
              506);
        } else {
          composer.skipToGroupEnd();
        }
        break;
      default:
        Composer composer2 = (Composer) composerArg;
        if ((((Integer) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
          Object remembered2 = composer2.rememberedValue();
          if (remembered2 == Composer.Companion.getEmpty()) {
            // Same remember pattern as kind 0, but with kind 5 on the same pending state.
            remembered2 = new FlagSetterAction(this.pending, 5);
            composer2.updateRememberedValue(remembered2);
          }
          ButtonKt.TextButton(
              (Function0) remembered2,
              null,
              !this.inFlight,
              null,
              null,
              null,
              null,
              null,
              null,
              ReaderScreensKt.pendingSecondaryButtonContent,
              composer2,
              805306374,
              506);
        } else {
          composer2.skipToGroupEnd();
        }
        break;
    }

    return Unit.INSTANCE;
  }
}
