/*
 * Holds the app's theme values as static members: sets of eight colour stops, text sizes with
 * paired ratios, a font weight, spacing, border and opacity floats, and motion tokens. Everything
 * is built during class initialisation. That process runs field initialisers and static blocks
 * strictly in source order, so any initialiser that reads another field must come after it. Float
 * fields given plain literals are compile-time constants that other classes copy in when they
 * compile. ColorStops, sp/em sizes and MotionToken fields are real reads, and the first such read
 * triggers this class's initialisation. TokenAliases reads four of the ColorStops defined here.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Only static members are declared, so no code here depends on an instance or on a constructor.
 */
public abstract class DesignTokens {
   /**
    * Every ColorStops takes eight colour values. Literals of 2147483648 or more do not fit in an
    * int, so they go to Color(long) as long literals; smaller ones go to Color(int). Keep that split
    * when editing a value.
    */
   public static final ColorStops whiteGradient = new ColorStops(ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L));
   /**
    * Alternates the same two values as whiteGradient in the opposite order. All eight arguments
    * are long literals because each value is at least 2147483648.
    */
   public static final ColorStops darkGradientPrimary = new ColorStops(ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L));
   public static final ColorStops blueGradientLight = new ColorStops(ColorKt.Color(2566914048L), ColorKt.Color(2583691263L), ColorKt.Color(2566914048L), ColorKt.Color(2583691263L), ColorKt.Color(2566914048L), ColorKt.Color(2583691263L), ColorKt.Color(2566914048L), ColorKt.Color(2583691263L));
   /**
    * Both values here are below 2147483648, so every stop uses the Color(int) overload. Like the
    * sets above, it alternates two values across all eight stops.
    */
   public static final ColorStops greenGradientLight = new ColorStops(ColorKt.Color(1291845632), ColorKt.Color(1308622847), ColorKt.Color(1291845632), ColorKt.Color(1308622847), ColorKt.Color(1291845632), ColorKt.Color(1308622847), ColorKt.Color(1291845632), ColorKt.Color(1308622847));
   public static final ColorStops greenGradientDark = new ColorStops(ColorKt.Color(771751936), ColorKt.Color(788529151), ColorKt.Color(771751936), ColorKt.Color(788529151), ColorKt.Color(771751936), ColorKt.Color(788529151), ColorKt.Color(771751936), ColorKt.Color(788529151));

   // Colour values computed here are not kept.
   static {
      // These calls run once, in source order, between greenGradientDark and yellowGradient. An
      // exception thrown by any Color call here surfaces as ExceptionInInitializerError, and every
      // later use of DesignTokens then fails with NoClassDefFoundError.
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4285752391L);
      ColorKt.Color(4285752391L);
      ColorKt.Color(4285752391L);
      ColorKt.Color(4285752391L);
      ColorKt.Color(4285752391L);
      ColorKt.Color(4285752391L);
      ColorKt.Color(4285752391L);
      ColorKt.Color(4285752391L);
      ColorKt.Color(645746068);
      ColorKt.Color(645746068);
      ColorKt.Color(645746068);
      ColorKt.Color(645746068);
      ColorKt.Color(645746068);
      ColorKt.Color(645746068);
      ColorKt.Color(645746068);
      ColorKt.Color(645746068);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
      ColorKt.Color(4286401940L);
   }

   public static final ColorStops yellowGradient = new ColorStops(ColorKt.Color(436207616), ColorKt.Color(452984831), ColorKt.Color(436207616), ColorKt.Color(452984831), ColorKt.Color(436207616), ColorKt.Color(452984831), ColorKt.Color(436207616), ColorKt.Color(452984831));
   /**
    * Mixes overloads within one set: stops one to four are int literals, and stops five to eight
    * need long literals. For example, 2147483648 is one more than Integer.MAX_VALUE (2147483647).
    */
   public static final ColorStops orangeGradient = new ColorStops(ColorKt.Color(335544320), ColorKt.Color(352321535), ColorKt.Color(335544320), ColorKt.Color(352321535), ColorKt.Color(2147483648L), ColorKt.Color(2164260863L), ColorKt.Color(2147483648L), ColorKt.Color(2164260863L));
   /**
    * Starts with two int pairs, Color(0) and Color(16777215), then switches to long literals for
    * the last four stops. The first and second halves therefore repeat different pairs.
    */
   public static final ColorStops transparentGradient = new ColorStops(ColorKt.Color(0), ColorKt.Color(16777215), ColorKt.Color(0), ColorKt.Color(16777215), ColorKt.Color(2785017856L), ColorKt.Color(2801795071L), ColorKt.Color(2785017856L), ColorKt.Color(2801795071L));
   /**
    * Stops five to eight repeat stops one to four exactly. tealGradient, amberGradient and
    * mixedGradient follow the same four-then-repeat layout, so changing one stop means changing
    * its twin four places later.
    */
   public static final ColorStops pinkGradient = new ColorStops(ColorKt.Color(3438473975L), ColorKt.Color(3424394270L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(3438473975L), ColorKt.Color(3424394270L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L));
   /**
    * From here through redGradient, each set passes a single value to all eight stops.
    * whiteGradientAlt and fullWhiteGradient are built from identical arguments but are separate
    * objects, so editing one leaves the other unchanged.
    */
   public static final ColorStops whiteGradientAlt = new ColorStops(ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L));
   public static final ColorStops grayGradient = new ColorStops(ColorKt.Color(3657433087L), ColorKt.Color(3657433087L), ColorKt.Color(3657433087L), ColorKt.Color(3657433087L), ColorKt.Color(3657433087L), ColorKt.Color(3657433087L), ColorKt.Color(3657433087L), ColorKt.Color(3657433087L));
   public static final ColorStops silverGradient = new ColorStops(ColorKt.Color(3221225471L), ColorKt.Color(3221225471L), ColorKt.Color(3221225471L), ColorKt.Color(3221225471L), ColorKt.Color(3221225471L), ColorKt.Color(3221225471L), ColorKt.Color(3221225471L), ColorKt.Color(3221225471L));
   public static final ColorStops slateGradient = new ColorStops(ColorKt.Color(3019898879L), ColorKt.Color(3019898879L), ColorKt.Color(3019898879L), ColorKt.Color(3019898879L), ColorKt.Color(3019898879L), ColorKt.Color(3019898879L), ColorKt.Color(3019898879L), ColorKt.Color(3019898879L));
   /**
    * Reuses the second value of blueGradientLight for every stop; the two fields share no object,
    * only the literal.
    */
   public static final ColorStops cyanGradient = new ColorStops(ColorKt.Color(2583691263L), ColorKt.Color(2583691263L), ColorKt.Color(2583691263L), ColorKt.Color(2583691263L), ColorKt.Color(2583691263L), ColorKt.Color(2583691263L), ColorKt.Color(2583691263L), ColorKt.Color(2583691263L));
   public static final ColorStops indigoGradient = new ColorStops(ColorKt.Color(1811939327), ColorKt.Color(1811939327), ColorKt.Color(1811939327), ColorKt.Color(1811939327), ColorKt.Color(1811939327), ColorKt.Color(1811939327), ColorKt.Color(1811939327), ColorKt.Color(1811939327));
   public static final ColorStops violetGradient = new ColorStops(ColorKt.Color(956301311), ColorKt.Color(956301311), ColorKt.Color(956301311), ColorKt.Color(956301311), ColorKt.Color(956301311), ColorKt.Color(956301311), ColorKt.Color(956301311), ColorKt.Color(956301311));
   public static final ColorStops fullWhiteGradient = new ColorStops(ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L));
   public static final ColorStops redGradient = new ColorStops(ColorKt.Color(3640655872L), ColorKt.Color(3640655872L), ColorKt.Color(3640655872L), ColorKt.Color(3640655872L), ColorKt.Color(3640655872L), ColorKt.Color(3640655872L), ColorKt.Color(3640655872L), ColorKt.Color(3640655872L));
   public static final ColorStops tealGradient = new ColorStops(ColorKt.Color(352321535), ColorKt.Color(352321535), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(352321535), ColorKt.Color(352321535), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L));
   public static final ColorStops amberGradient = new ColorStops(ColorKt.Color(520093696), ColorKt.Color(520093696), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(520093696), ColorKt.Color(520093696), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L));
   public static final ColorStops mixedGradient = new ColorStops(ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L));
   /**
    * Stops one, two, five and six share one int pair; stops three and four take the int pair used
    * by greenGradientLight, and stops seven and eight are long literals.
    */
   public static final ColorStops multiColorGradient = new ColorStops(ColorKt.Color(0), ColorKt.Color(16777215), ColorKt.Color(1291845632), ColorKt.Color(1308622847), ColorKt.Color(0), ColorKt.Color(16777215), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L));

   static {
      // Eleven groups of eight identical calls, in the same int/long split as the fields: two
      // groups pass int literals, and the other nine pass long literals. They run between
      // multiColorGradient and neutralGradient.
      ColorKt.Color(4284892277L);
      ColorKt.Color(4284892277L);
      ColorKt.Color(4284892277L);
      ColorKt.Color(4284892277L);
      ColorKt.Color(4284892277L);
      ColorKt.Color(4284892277L);
      ColorKt.Color(4284892277L);
      ColorKt.Color(4284892277L);
      ColorKt.Color(4285883716L);
      ColorKt.Color(4285883716L);
      ColorKt.Color(4285883716L);
      ColorKt.Color(4285883716L);
      ColorKt.Color(4285883716L);
      ColorKt.Color(4285883716L);
      ColorKt.Color(4285883716L);
      ColorKt.Color(4285883716L);
      ColorKt.Color(4283380818L);
      ColorKt.Color(4283380818L);
      ColorKt.Color(4283380818L);
      ColorKt.Color(4283380818L);
      ColorKt.Color(4283380818L);
      ColorKt.Color(4283380818L);
      ColorKt.Color(4283380818L);
      ColorKt.Color(4283380818L);
      ColorKt.Color(4283584308L);
      ColorKt.Color(4283584308L);
      ColorKt.Color(4283584308L);
      ColorKt.Color(4283584308L);
      ColorKt.Color(4283584308L);
      ColorKt.Color(4283584308L);
      ColorKt.Color(4283584308L);
      ColorKt.Color(4283584308L);
      ColorKt.Color(4281081651L);
      ColorKt.Color(4281081651L);
      ColorKt.Color(4281081651L);
      ColorKt.Color(4281081651L);
      ColorKt.Color(4281081651L);
      ColorKt.Color(4281081651L);
      ColorKt.Color(4281081651L);
      ColorKt.Color(4281081651L);
      ColorKt.Color(4281543711L);
      ColorKt.Color(4281543711L);
      ColorKt.Color(4281543711L);
      ColorKt.Color(4281543711L);
      ColorKt.Color(4281543711L);
      ColorKt.Color(4281543711L);
      ColorKt.Color(4281543711L);
      ColorKt.Color(4281543711L);
      ColorKt.Color(1496063795);
      ColorKt.Color(1496063795);
      ColorKt.Color(1496063795);
      ColorKt.Color(1496063795);
      ColorKt.Color(1496063795);
      ColorKt.Color(1496063795);
      ColorKt.Color(1496063795);
      ColorKt.Color(1496063795);
      ColorKt.Color(4284900966L);
      ColorKt.Color(4284900966L);
      ColorKt.Color(4284900966L);
      ColorKt.Color(4284900966L);
      ColorKt.Color(4284900966L);
      ColorKt.Color(4284900966L);
      ColorKt.Color(4284900966L);
      ColorKt.Color(4284900966L);
      ColorKt.Color(4283585106L);
      ColorKt.Color(4283585106L);
      ColorKt.Color(4283585106L);
      ColorKt.Color(4283585106L);
      ColorKt.Color(4283585106L);
      ColorKt.Color(4283585106L);
      ColorKt.Color(4283585106L);
      ColorKt.Color(4283585106L);
      ColorKt.Color(4281545523L);
      ColorKt.Color(4281545523L);
      ColorKt.Color(4281545523L);
      ColorKt.Color(4281545523L);
      ColorKt.Color(4281545523L);
      ColorKt.Color(4281545523L);
      ColorKt.Color(4281545523L);
      ColorKt.Color(4281545523L);
      ColorKt.Color(1496527667);
      ColorKt.Color(1496527667);
      ColorKt.Color(1496527667);
      ColorKt.Color(1496527667);
      ColorKt.Color(1496527667);
      ColorKt.Color(1496527667);
      ColorKt.Color(1496527667);
      ColorKt.Color(1496527667);
   }

   /**
    * A single int value fills all eight stops.
    */
   public static final ColorStops neutralGradient = new ColorStops(ColorKt.Color(1073741824), ColorKt.Color(1073741824), ColorKt.Color(1073741824), ColorKt.Color(1073741824), ColorKt.Color(1073741824), ColorKt.Color(1073741824), ColorKt.Color(1073741824), ColorKt.Color(1073741824));

   static {
      // Sixteen identical calls with one long literal, run before the text sizes below are
      // computed.
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
   }

   /**
    * getSp on a Double yields a Compose TextUnit, which Java sees as its packed long form. That is
    * why each size field is long, not float. These values are not compile-time constants, so
    * reading them triggers class initialisation.
    */
   public static final long displayLargeSize = TextUnitKt.getSp(34.0);
   /**
    * Each ratio in this block multiplied by the size just above it gives a near-whole number. For
    * example, 34 × 1.206 ≈ 41.0, 20 × 1.25 = 25, 16 × 1.3125 = 21 and 11 × 1.182 ≈ 13.0. Changing
    * a size without adjusting its ratio breaks that pairing.
    */
   public static final float displayLargeLineHeight = 1.206F;
   public static final long displayMediumSize = TextUnitKt.getSp(28.0);
   public static final float displayMediumLineHeight = 1.214F;
   public static final long displaySmallSize = TextUnitKt.getSp(22.0);
   public static final float displaySmallLineHeight = 1.273F;
   public static final long headlineLargeSize = TextUnitKt.getSp(20.0);
   public static final float headlineLargeLineHeight = 1.25F;
   public static final long headlineMediumSize = TextUnitKt.getSp(17.0);
   public static final float headlineMediumLineHeight = 1.294F;
   /**
    * Same size and ratio as headlineMedium: 17 sp and 1.294, giving about 22.
    */
   public static final long headlineSmallSize = TextUnitKt.getSp(17.0);
   public static final float headlineSmallLineHeight = 1.294F;
   public static final long titleLargeSize = TextUnitKt.getSp(16.0);
   public static final float titleLargeLineHeight = 1.3125F;
   public static final long titleMediumSize = TextUnitKt.getSp(15.0);
   public static final float titleMediumLineHeight = 1.333F;
   public static final long titleSmallSize = TextUnitKt.getSp(13.0);
   public static final float titleSmallLineHeight = 1.385F;
   public static final long labelLargeSize = TextUnitKt.getSp(12.0);
   public static final float labelLargeLineHeight = 1.333F;
   public static final long labelSmallSize = TextUnitKt.getSp(11.0);
   public static final float labelSmallLineHeight = 1.182F;

   static {
      // FontWeight accepts only weights from 1 to 1000. A value outside that range makes the
      // constructor throw during class initialisation, with the same ExceptionInInitializerError
      // effect as a failing Color call.
      new FontWeight(400);
      new FontWeight(500);
   }

   /**
    * The only FontWeight kept in a field.
    */
   public static final FontWeight semiBoldWeight = new FontWeight(600);

   static {
      new FontWeight(700);
   }

   /**
    * getEm on a Float gives an em-based TextUnit stored as a packed long, not an sp value like the
    * text sizes above.
    */
   public static final long sliderTrackSize = TextUnitKt.getEm(0.0583F);
   /**
    * This float and the others through extraLargeSpacing that use plain literals are compile-time
    * constants. Callers compiled against them hold copies of the number, so after changing one,
    * every user must be recompiled. Reading them does not trigger class initialisation.
    */
   public static final float spacingSmall = 5.0F;
   public static final float spacingMedium = 6.0F;
   public static final float spacingSmallMedium = 8.0F;
   public static final float spacingMediumLarge = 10.0F;
   public static final float spacingLarge = 14.0F;
   public static final float spacingXLarge = 16.0F;
   public static final float spacingXXLarge = 18.0F;
   public static final float spacingHuge = 26.0F;
   public static final float spacingGiant = 76.0F;
   /** Corner radius of cards and their shadow. */
   public static final float cornerRadius = spacingXLarge;
   /** Inset of a card's content from its edge. */
   public static final float cardPadding = spacingXLarge;
   /** Progress bar heights: on a card, and in a header's compact row. */
   public static final float progressHeight = 4.0F;
   public static final float progressHeightCompact = 3.0F;
   /** Gap between a card footer's label and its action button. */
   public static final float footerSpacing = spacingSmallMedium;
   /** Largest size, in sp, a header's heading grows to under large text. */
   public static final float headlineSize = 22.0F;
   /**
    * borderHairline is 2.5 and borderThin is 5.0. borderMedium and borderThick below are 2.0 and
    * 10.0, so the four values are not in ascending order of declaration.
    */
   public static final float borderHairline = 2.5F;
   public static final float borderThin = 5.0F;

   static {
      // Computes one em TextUnit during initialisation, between borderThin and borderMedium;
      // nothing stores it.
      TextUnitKt.getEm(1.25F);
   }

   public static final float borderMedium = 2.0F;
   public static final float borderThick = 10.0F;
   public static final float opacityHigh = 0.94F;
   public static final float opacityMedium = 0.85F;
   /**
    * The spring tokens here all pass 0.0, false, false and null for the middle arguments and 30 as
    * the last. Only the first argument varies: a two-number SpringSpec, a one-number SmoothSpec,
    * or the argument-free DurationBounceSpec.
    */
   public static final MotionToken springDefault = new MotionToken(new SpringSpec(0.28, 0.62), 0.0, false, false, null, 30);
   public static final MotionToken springStiff = new MotionToken(new SpringSpec(0.3, 0.7), 0.0, false, false, null, 30);
   /**
    * Built from exactly the same arguments as springStiff. The two are distinct objects, so a
    * change to one value does not carry over to the other.
    */
   public static final MotionToken springSoft = new MotionToken(new SpringSpec(0.3, 0.7), 0.0, false, false, null, 30);
   /**
    * springLight uses the same SmoothSpec(0.5) as this token, and springSmooth and springSteady
    * both use SmoothSpec(0.35). Each pair stays independent.
    */
   public static final MotionToken springBouncy = new MotionToken(new SmoothSpec(0.5), 0.0, false, false, null, 30);
   public static final MotionToken springGentle = new MotionToken(new SmoothSpec(0.45), 0.0, false, false, null, 30);
   public static final MotionToken springSnappy = new MotionToken(new SmoothSpec(0.4), 0.0, false, false, null, 30);
   public static final MotionToken springSmooth = new MotionToken(new SmoothSpec(0.35), 0.0, false, false, null, 30);
   public static final MotionToken springMedium = new MotionToken(new SpringSpec(0.5, 0.86), 0.0, false, false, null, 30);
   public static final MotionToken springFast = new MotionToken(new SpringSpec(0.55, 0.68), 0.0, false, false, null, 30);
   public static final MotionToken springSlow = new MotionToken(new SpringSpec(0.45, 0.8), 0.0, false, false, null, 30);
   public static final MotionToken springCritical = new MotionToken(new SpringSpec(0.4, 0.8), 0.0, false, false, null, 30);
   /**
    * The only token built on DurationBounceSpec, which takes no arguments.
    */
   public static final MotionToken springLinear = new MotionToken(new DurationBounceSpec(), 0.0, false, false, null, 30);
   public static final MotionToken springRelaxed = new MotionToken(new SpringSpec(0.4, 0.85), 0.0, false, false, null, 30);
   public static final MotionToken springHeavy = new MotionToken(new SmoothSpec(0.3), 0.0, false, false, null, 30);
   public static final MotionToken springLight = new MotionToken(new SmoothSpec(0.5), 0.0, false, false, null, 30);
   public static final MotionToken springSteady = new MotionToken(new SmoothSpec(0.35), 0.0, false, false, null, 30);
   public static final MotionToken springTight = new MotionToken(new SpringSpec(0.35, 0.75), 0.0, false, false, null, 30);
   /**
    * These fields and the three gradients below are blank finals. Java requires each one to be
    * assigned exactly once in the static block further down, and any code that reads them before
    * that block runs sees null.
    */
   public static final MotionToken tweenEaseInOutSlow;
   public static final MotionToken tweenEaseInOut;
   public static final MotionToken bouncyEffect;
   public static final MotionToken fadeEffect;
   public static final MotionToken linearTween;
   public static final MotionToken slowTween;
   public static final MotionToken easeOutEffect;
   public static final MotionToken overshootEffect;
   /**
    * Same value as spacingLarge, but written as a separate literal rather than a reference, so
    * changing one leaves the other at 14.
    */
   public static final float extraLargeSpacing = 14.0F;
   public static final ColorStops rainbowGradient;
   public static final ColorStops warmGradient;
   public static final ColorStops coolGradient;

   static {
      // The two EaseInOut tweens are the only tokens passing a second EasedSpec in place of null,
      // each with 0.25. They are also the only ones ending in 14.
      tweenEaseInOutSlow = new MotionToken(new EasedSpec(EasingType.EaseInOut, 0.6), 0.0, false, false, new EasedSpec(EasingType.EaseInOut, 0.25), 14);
      tweenEaseInOut = new MotionToken(new EasedSpec(EasingType.EaseInOut, 0.9), 0.0, false, false, new EasedSpec(EasingType.EaseInOut, 0.25), 14);
      // bouncyEffect and overshootEffect are the only tokens passing true for both flags, and both
      // end in 18. Their EasedSpec numbers, 2.1 and 3.2, are the largest of any EasedSpec here.
      bouncyEffect = new MotionToken(new EasedSpec(EasingType.EaseInOut, 2.1), 0.0, true, true, null, 18);
      // The only token with a non-zero second argument (0.12) and the only one ending in 28.
      fadeEffect = new MotionToken(new SpringSpec(0.75, 0.7), 0.12, false, false, null, 28);
      linearTween = new MotionToken(new EasedSpec(EasingType.Linear, 0.08), 0.0, false, false, null, 30);
      slowTween = new MotionToken(new EasedSpec(EasingType.EaseInOut, 1.05), 0.0, false, false, null, 30);
      easeOutEffect = new MotionToken(new SpringSpec(0.7, 0.72), 0.0, false, false, null, 30);
      overshootEffect = new MotionToken(new EasedSpec(EasingType.EaseInOut, 3.2), 0.0, true, true, null, 18);
      // These calls run after the eight motion tokens are assigned and before the three gradient
      // fields. The int/long split follows the same rule as the field declarations.
      ColorKt.Color(4294967295L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4278190080L);
      ColorKt.Color(4294967295L);
      ColorKt.Color(4281236786L);
      ColorKt.Color(4286695300L);
      ColorKt.Color(4281236786L);
      ColorKt.Color(4286695300L);
      ColorKt.Color(4281236786L);
      ColorKt.Color(4286695300L);
      ColorKt.Color(4281236786L);
      ColorKt.Color(4286695300L);
      ColorKt.Color(1496218930);
      ColorKt.Color(1501677444);
      ColorKt.Color(1496218930);
      ColorKt.Color(1501677444);
      ColorKt.Color(1496218930);
      ColorKt.Color(1501677444);
      ColorKt.Color(1496218930);
      ColorKt.Color(1501677444);
      ColorKt.Color(4287257106L);
      ColorKt.Color(4293047916L);
      ColorKt.Color(4287257106L);
      ColorKt.Color(4293047916L);
      ColorKt.Color(4287257106L);
      ColorKt.Color(4293047916L);
      ColorKt.Color(4287257106L);
      ColorKt.Color(4293047916L);
      ColorKt.Color(529160722);
      ColorKt.Color(534951532);
      ColorKt.Color(529160722);
      ColorKt.Color(534951532);
      ColorKt.Color(529160722);
      ColorKt.Color(534951532);
      ColorKt.Color(529160722);
      ColorKt.Color(534951532);
      ColorKt.Color(771751936);
      ColorKt.Color(788529151);
      ColorKt.Color(771751936);
      ColorKt.Color(788529151);
      ColorKt.Color(771751936);
      ColorKt.Color(788529151);
      ColorKt.Color(771751936);
      ColorKt.Color(788529151);
      // Assigned at the end of the static block, after every earlier field is ready. It alternates
      // one long value with the second value of whiteGradient.
      rainbowGradient = new ColorStops(ColorKt.Color(4294111991L), ColorKt.Color(4278190080L), ColorKt.Color(4294111991L), ColorKt.Color(4278190080L), ColorKt.Color(4294111991L), ColorKt.Color(4278190080L), ColorKt.Color(4294111991L), ColorKt.Color(4278190080L));
      warmGradient = new ColorStops(ColorKt.Color(4294967295L), ColorKt.Color(4280032286L), ColorKt.Color(4294967295L), ColorKt.Color(4280032286L), ColorKt.Color(4294967295L), ColorKt.Color(4280032286L), ColorKt.Color(4294967295L), ColorKt.Color(4280032286L));
      // Stops one to four alternate an int and a long literal. Stops five to eight repeat the long
      // pair used in the second half of orangeGradient.
      coolGradient = new ColorStops(ColorKt.Color(1245461571), ColorKt.Color(2572440664L), ColorKt.Color(1245461571), ColorKt.Color(2572440664L), ColorKt.Color(2147483648L), ColorKt.Color(2164260863L), ColorKt.Color(2147483648L), ColorKt.Color(2164260863L));
   }
}
