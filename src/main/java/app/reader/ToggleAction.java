package app.reader;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ToggleAction implements Function0 {
  public final int kind;
  public final boolean value;
  public final Object target;

  public ToggleAction(int kind, Object target, boolean value) {
    this.kind = kind;
    this.value = value;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    // Every kind acts only when value is false. Kinds 0 and 1 clear a MutableState to null, and
    // other kinds run target as an Function0. When value is true, nothing happens.
    switch (this.kind) {
      case 0:
        if (!this.value) {
          ((MutableState) this.target).setValue(null);
        }
        return Unit.INSTANCE;
      case 1:
        if (!this.value) {
          ((MutableState) this.target).setValue(null);
        }
        return Unit.INSTANCE;
      default:
        if (!this.value) {
          ((Function0) this.target).invoke();
        }
        return Unit.INSTANCE;
    }
  }
}
