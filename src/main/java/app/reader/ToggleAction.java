package app.reader;

import K.MutableState;
import t2.Unit;

public final class ToggleAction implements H2.a_2 {
  public final int kind;
  public final boolean value;
  public final Object target;

  public ToggleAction(int kind, Object target, boolean value) {
    this.kind = kind;
    this.value = value;
    this.target = target;
  }

  @Override
  public final Object a() {
    // Every kind acts only when value is false. Kinds 0 and 1 clear a MutableState to null, and
    // other kinds run target as an H2.a_2. When value is true, nothing happens.
    switch (this.kind) {
      case 0:
        if (!this.value) {
          ((MutableState) this.target).setValue(null);
        }
        return Unit.a;
      case 1:
        if (!this.value) {
          ((MutableState) this.target).setValue(null);
        }
        return Unit.a;
      default:
        if (!this.value) {
          ((H2.a_2) this.target).a();
        }
        return Unit.a;
    }
  }
}
