/*
 * Exposes the primary value of four DesignTokens colour sets as long fields; reading any of them
 * first initialises DesignTokens.
 */
package app.theme;

public abstract class TokenAliases {
   public static final long whiteColorValue = DesignTokens.whiteGradientAlt.primary;
   public static final long silverColorValue;
   public static final long slateColorValue;
   public static final long indigoColorValue;

   static {
      silverColorValue = DesignTokens.silverGradient.primary;
      slateColorValue = DesignTokens.slateGradient.primary;
      indigoColorValue = DesignTokens.indigoGradient.primary;
   }
}
